/*
 * Shows products being returned, each row with product id, name, manufacturer and a picture loaded
 * from the product's image URL. onBindViewHolder sets the texts and starts a DownloadImageTask
 * that opens and decodes the image on a worker thread. The ImageView's tag holds the URL of the
 * most recent bind. The task shows its bitmap only while that tag still equals the URL it fetched,
 * so rows reused by RecyclerView do not show a stale picture.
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

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class ReturnToSompopAdapt extends RecyclerView.Adapter<ReturnToSompopAdapt.MyViewHolder> {
    Context mContext;
    /**
     * The caller's list, kept by reference; the caller must notify the adapter after changing it.
     */
    private List<ProductDetailsModel> listAdpaters;

    public ReturnToSompopAdapt(List<ProductDetailsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_to_sompopo, parent, false);
        // Replaced on every onCreateViewHolder call, so it holds the last parent's context.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        ProductDetailsModel data = listAdpaters.get(position);
        // A product id of 9 appears as #9.
        holder.tvProdctId.setText("#" + data.getProductId());
        holder.tvProdctName.setText(data.getProductName());
        holder.tvManufacture.setText(data.getManufacturer());
        // One download task is started per bind. The bitmap goes to the ImageView held when the
        // task was created, unless the row has been bound to another image since (its tag).
        try {
            holder.imgProd.setTag(data.getImg());
            new ReturnToSompopAdapt.DownloadImageTask(holder.imgProd)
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
     * One download per instance, since an AsyncTask executes only once. doInBackground runs off
     * the main thread; onPostExecute runs on it and is the only place the view is touched.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set once in the constructor. The holder keeps this ImageView when it is recycled, so the
         * tag, not the view, tells which image is current.
         */
        ImageView bmImage;
        /**
         * Filled on the worker thread; AsyncTask makes it visible to onPostExecute on the main
         * thread.
         */
        String url;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is read; each execute call in this adapter passes one.
            String urldisplay = url = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // An unreachable URL or unreadable data leaves bitmap null, and that null is what
                // onPostExecute receives.
                bitmap = BitmapFactory.decodeStream(in);

                System.out.println("resultresultresultresult " + bitmap);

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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused across rebinds.
         */
        TextView tvProdctId, tvProdctName, tvManufacture;
        ImageView imgProd;

        public MyViewHolder(View view) {
            super(view);
            tvProdctId = view.findViewById(R.id.tv_prodct_id);
            tvProdctName = view.findViewById(R.id.tv_prodct_name);
            tvManufacture = view.findViewById(R.id.tv_manufacture);
            imgProd = view.findViewById(R.id.img_prod);
        }
    }
}
