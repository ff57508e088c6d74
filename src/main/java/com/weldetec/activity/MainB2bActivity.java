/*
 * Hosts the business-to-business screens: a drawer with a three-column grid menu and two fixed
 * entries sends the user to navigation-graph destinations, while the toolbar shows a cart icon
 * drawn with a badge of the item count. On each resume the cart is fetched from the server, its
 * quantities are totaled into the count, and its lines are stored as strings in shared
 * preferences. The count field is shared state changed by the AddOrRemoveCallback methods, and
 * each change invalidates the options menu so onCreateOptionsMenu redraws the badge. A destination
 * listener decides, screen by screen, whether the logo, the title and the cart icon show.
 */
package com.weldetec.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.weldetec.R;
import com.weldetec.activity.sompopopack.ItemClickListner;
import com.weldetec.adapter.B2BDrawerMenuAdapter;
import com.weldetec.db.LoginDb;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.model.DrawerMenuB2B;
import com.weldetec.response.CartDetailResponse;
import com.weldetec.response.CartResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MainB2bActivity extends AppCompatActivity implements AddOrRemoveCallback {

  public NavController navController;
  /**
   * When true the cart action is hidden rather than shown, because onCreateOptionsMenu sets
   * visibility to its negation.
   */
  public Boolean showCart = false;
  /**
   * Badge number on the cart icon, replaced by the server total in getCart and moved by the add
   * and remove callbacks; only zero hides the badge, so any other value is drawn as its digits.
   */
  private int count = 0;
  @BindView(R.id.drawer_layout) DrawerLayout drawer;
  private AppBarConfiguration mAppBarConfiguration;
  @BindView(R.id.nav_view) NavigationView navigationView;
  @BindView(R.id.iv_logo) ImageView ivLogo;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.grid) RecyclerView recyclerView;

  private B2BDrawerMenuAdapter b2BAdapter;



  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_b2b);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Binding must follow setContentView so the annotated views exist; tvName would still be null
    // before this call.
    ButterKnife.bind(this);
    String name = new LoginDb(this)
        .getLoginDetails().getUserName();
    // Only the text before the first "@a@b" separator is shown, so "ana@a@bx" shows "ana"; a name
    // without the separator is shown whole.
    tvName.setText(name.split("@a@b")[0]);

    b2BAdapter = new B2BDrawerMenuAdapter(this, onClickMenu());
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3,
        GridLayoutManager.VERTICAL,false));
    recyclerView.setAdapter(b2BAdapter);

    // Passing each menu ID as a set of Ids because each
    // menu should be considered as top level destinations.
    mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home)
            .setDrawerLayout(drawer)
            .build();
    navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main_b2b);
    // Runs on every destination change: it sets logo visibility, blanks the title for some
    // screens, recomputes showCart and then asks for the menu to be rebuilt.
    navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
      if (destination.getId() == R.id.nav_home) {
        ivLogo.setVisibility(View.VISIBLE);
      } else {
        ivLogo.setVisibility(View.GONE);
      }

      if (destination.getId() == R.id.nav_home
              || destination.getId() == R.id.nav_transaction_result
              || destination.getId() == R.id.nav_tracking) {
        // Clearing the destination label keeps NavigationUI from writing a title for it, and
        // emptyTitle clears the title already shown.
        destination.setLabel("");
        emptyTitle();
      } else if (destination.getId() == R.id.nav_add_card
              && arguments != null) {
        // The add-card screen gets an empty title only when it was opened with isCheckout set to
        // true.
        if (arguments.getBoolean("isCheckout", false)) {
          destination.setLabel("");
          emptyTitle();
        }
      }

      showCart =
              destination.getId() == R.id.nav_cart
                      || destination.getId() == R.id.nav_address
                      || destination.getId() == R.id.nav_add_address
                      || destination.getId() == R.id.nav_profile
                      || destination.getId() == R.id.nav_checkout
                      || destination.getId() == R.id.nav_transaction_result
                      || destination.getId() == R.id.nav_tracking
                      || destination.getId() == R.id.nav_rtn
                      || destination.getId() == R.id.nav_form_rtn
                      || destination.getId() == R.id.nav_config
                      || destination.getId() == R.id.nav_change_password
      ;

      // Overrides the result above for add-card: the cart is hidden only in the checkout flow, and
      // shown when there are no arguments.
      if (destination.getId() == R.id.nav_add_card) {
        showCart = arguments != null && arguments.getBoolean("isCheckout", false);
      }

      // Makes onCreateOptionsMenu run again so it reads the new showCart value.
      invalidateOptionsMenu();
    });
    NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
    NavigationUI.setupWithNavController(navigationView, navController);

    emptyTitle();
  }

  public void emptyTitle() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_b2b, menu);
    MenuItem cart = menu.findItem(R.id.action_cart);
    // The icon is rebuilt from the current count each time the menu is created, so a count of 3
    // draws a badge reading "3".
    final Drawable cartIcon = convertLayoutToImage(this, count, R.drawable.ic_cart);
    cart.setIcon(cartIcon);
    cart.setVisible(!showCart);
    return true;
  }

  /**
   * Turns the badge layout into a static image: it inflates the layout, sets the icon, hides the
   * counter panel on zero or writes the number otherwise, measures and lays out the detached view,
   * then copies its drawing cache into a bitmap drawable.
   */
  public static Drawable convertLayoutToImage(Context mContext, int countProduct, int drawableId) {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // inflate the layout over the view
    View view = inflater.inflate(R.layout.cart_count_b2b, null);

    ImageView defaultView = view.findViewById(R.id.icon_badge);
    defaultView.setImageResource(drawableId);

    if (countProduct == 0) {
      View counterTextPanel = view.findViewById(R.id.counterValuePanel);
      counterTextPanel.setVisibility(View.GONE);
    } else {
      // get the TextView
      TextView badgeTextView = view.findViewById(R.id.count);
      badgeTextView.setText(countProduct + "");
    }
    // Unspecified specs let the view take its natural wrap size; without measure and layout the
    // drawing cache would have no size.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);

    int measuredHeight = view.getMeasuredHeight();
    view.layout(0, 0, view.getMeasuredWidth(), measuredHeight);
    view.setDrawingCacheEnabled(true);
    view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    // The bitmap is copied from the cache, so turning the cache off on the next line does not lose
    // the image.
    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
    view.setDrawingCacheEnabled(false);
    return new BitmapDrawable(mContext.getResources(), bitmap);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    // The cart action opens the cart screen; any other item goes to the default handling.
    if (id == R.id.action_cart) {
      navController.navigate(R.id.nav_cart);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up is handled by the controller with the same top-level configuration, falling back to the
    // default when there is nothing to pop.
    return NavigationUI.navigateUp(
        Navigation.findNavController(this, R.id.nav_host_fragment_content_main_b2b),
        mAppBarConfiguration)
        || super.onSupportNavigateUp();
  }

  @Override public void onBackPressed() {
    // Default back handling runs first; if it lands on home, the title is cleared again.
    super.onBackPressed();

    if (navController.getCurrentDestination() != null && navController.getCurrentDestination()
        .getId() == R.id.nav_home) {
      emptyTitle();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshing on every resume keeps the badge in step with the server after returning from
    // other screens.
    getCart();
  }

  private void getCart() {
    // The stored product type is sent with the cart request.
    int userType =
            SharedPreferenceApp.getSharedPreferenceInt(this,
                    "B2B-User",
                    "productType");
    Call<Response<CartResponse>> responseCall =
            APIApplication.getInstance().getEndpoints().getCart(userType);
    responseCall.enqueue(new Callback<Response<CartResponse>>() {
      @Override public void onResponse(Call<Response<CartResponse>> call,
                                       final retrofit2.Response<Response<CartResponse>> response) {
        // Both start empty, so a failed or empty response stores an empty list and resets the
        // badge to zero.
        List<String> upPurchase = new ArrayList<>();
        int totalQuantity = 0;
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().response.products != null
                  && !response.body().response.products.isEmpty()) {
            // Set cart
            for (CartDetailResponse detailResponse : response.body().response.products) {
              totalQuantity += detailResponse.quantity.intValue();
              // Each line is stored as offerId, "::", then quantity; quantities 2 and 3 give a
              // total of 5.
              upPurchase.add(detailResponse.offerId + "::" + detailResponse.quantity);
            }
          }
        }
        SharedPreferenceApp.setSharedPreferenceList(getApplicationContext(),
                "B2B-User",
                "upPurchased", upPurchase);
        // Update cart count
        onUpdateCount(totalQuantity);
      }

      // On a network failure the count and the stored list are left as they were.
      @Override public void onFailure(Call<Response<CartResponse>> call, Throwable t) {

      }
    });
  }

  /**
   * Fixed drawer entries navigate and then close the drawer.
   */
  @OnClick(R.id.drawer_rma) public void onClickRTN() {
    navController.navigate(R.id.nav_rtn);
    drawer.closeDrawer(GravityCompat.START);
  }

  @OnClick(R.id.drawer_wish_list) public void onClickWishList() {
    navController.navigate(R.id.nav_wish_list);
    drawer.closeDrawer(GravityCompat.START);
  }

  /**
   * Maps a grid position to its DrawerMenuB2B.ITEMS entry and switches on that entry's drawable
   * id; an entry whose drawable matches no case does nothing and leaves the drawer open.
   */
  private ItemClickListner onClickMenu() {
    return (view, position) -> {
      switch (DrawerMenuB2B.ITEMS[position].getDrawable()) {
        case R.drawable.ic_address_menu:
          navController.navigate(R.id.nav_address);
          drawer.closeDrawer(GravityCompat.START);
          break;
        case R.drawable.ic_card_menu:
          navController.navigate(R.id.nav_card);
          drawer.closeDrawer(GravityCompat.START);
          break;
        case R.drawable.ic_home_menu:
          navController.navigate(R.id.nav_home);
          drawer.closeDrawer(GravityCompat.START);
          break;
        case R.drawable.ic_myorders_menu:
          navController.navigate(R.id.nav_my_orders);
          drawer.closeDrawer(GravityCompat.START);
          break;
        case R.drawable.ic_profile_menu:
          navController.navigate(R.id.nav_profile);
          drawer.closeDrawer(GravityCompat.START);
          break;
        case R.drawable.ic_setting_menu:
          navController.navigate(R.id.nav_config);
          drawer.closeDrawer(GravityCompat.START);
          break;
      }
    };
  }

  @Override public void onAddProduct() {
    count++;
    invalidateOptionsMenu();
  }

  @Override public void onRemoveProduct() {
    count--;
    invalidateOptionsMenu();
  }

  /**
   * Subtracts the removed quantity in one step instead of once per item.
   */
  @Override public void onRemoveProduct(int qty) {
    count -= qty;
    invalidateOptionsMenu();
  }

  /**
   * Replaces the count outright, as getCart does with the server total.
   */
  @Override public void onUpdateCount(int qty) {
    count = qty;
    invalidateOptionsMenu();
  }
}
