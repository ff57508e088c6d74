/*
 * Shows products to be returned. Each row carries product id, name, manufacturer, model, four
 * further value labels, and a picture fetched from the product's image URL. onBindViewHolder sets
 * the texts at once and starts a DownloadImageTask that reads and decodes the image off the main
 * thread. The ImageView's tag holds the URL of the latest bind. The task compares the tag with its
 * own URL before showing anything, so a recycled row does not take a picture meant for an earlier
 * product.
 */
package com.weldetec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.utils.UtilsC;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class ReturnToPosAdapter extends RecyclerView.Adapter<ReturnToPosAdapter.MyViewHolder> {
    Context mContext;
    /**
     * The caller's list, held by reference; a change shows only after the adapter is notified.
     */
    private List<ProductDetailsModel> listAdpaters;

    public ReturnToPosAdapter(List<ProductDetailsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_pos_adpater, parent, false);
        // Overwritten by each onCreateViewHolder call, so it holds the context of the most recent
        // parent.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        ProductDetailsModel data = listAdpaters.get(position);

        System.out.println("responseresddddddponsessssssrespovdcvnse 3 " + data.getPrdNameValueName() + "   " + data.getImg());

        holder.tvProdctNameValueName.setText(data.getPrdNameValueName());
        holder.tvManufactureValueName.setText(data.getPrdBrandValueName());
        holder.tvModelNameValueName.setText(data.getPrdModelValueName());
        holder.tvProdctIdValueName.setText(data.getPrdProducdIdValueName());

        holder.tvModelName.setText(data.getModel());


        // A product id of 17 is shown as #17; the other fields are shown as given.
        holder.tvProdctId.setText("#" + data.getProductId());
        holder.tvProdctName.setText(data.getProductName());
        holder.tvManufacture.setText(data.getManufacturer());

        UtilsC.converBase64StrToBitmap(data.getImg());

        // A new download task starts on every bind. Its result goes into the ImageView this holder
        // had at bind time, unless the row has been bound to another image since (its tag).
        try {
            holder.imgProd.setTag(data.getImg());
            new DownloadImageTask(holder.imgProd)
                    .execute(data.getImg());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {

        return listAdpaters.size();

    }

    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Fetches one image per instance. AsyncTask runs doInBackground on a worker thread and hands
     * its return value to onPostExecute on the main thread. An instance can be executed only once,
     * hence a new task per bind.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Fixed at construction. A recycled holder keeps this same ImageView, which is why the tag
         * comparison is needed.
         */
        ImageView bmImage;
        /**
         * Written on the worker thread and read in onPostExecute; AsyncTask makes that write
         * visible on the main thread.
         */
        String url;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is read; each execute call here passes exactly one URL.
            String urldisplay = url = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // If opening, reading or decoding fails, bitmap stays null and is returned as is.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread. A null result clears the image of a row still showing this URL.
         */
        protected void onPostExecute(Bitmap result) {
            if (Objects.equals(url, bmImage.getTag()))
                bmImage.setImageBitmap(result);
        }
    }

    /**
     * Caches eight text views and the image view once per inflated row; every later bind reuses
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProdctId, tvProdctName, tvManufacture, tvModelName, tvProdctNameValueName,
                tvManufactureValueName, tvModelNameValueName, tvProdctIdValueName;
        ImageView imgProd;

        public MyViewHolder(View view) {
            super(view);
            imgProd = view.findViewById(R.id.img_prod);
            tvProdctId = view.findViewById(R.id.tv_prodct_id);
            tvProdctName = view.findViewById(R.id.tv_prodct_name);
            tvManufacture = view.findViewById(R.id.tv_manufacture);
            tvModelName = view.findViewById(R.id.tv_model_name);

            // The second group of text views, shown next to the product id, name, manufacturer and
            // model fields above.
            tvProdctNameValueName = view.findViewById(R.id.tv_prd_valuename);
            tvManufactureValueName = view.findViewById(R.id.tv_prd_valueBrandName);
            tvModelNameValueName = view.findViewById(R.id.tv_prd_modelName);
            tvProdctIdValueName = view.findViewById(R.id.tv_prd_valueProductId);
        }
    }
}
