/*
 * Tests selling insurance-style packs: category, subcategory, pack list, a form built from
 * server-defined fields, and the PIN confirmation, followed by the pack history report.
 * openPackForm walks the whole screen chain and picks a package type, and openFirstPackForm also
 * fills the beneficiary, so most tests only add field values before submitting. Each step is
 * followed with follow(), and waits cover the data each screen loads asynchronously. Results are
 * checked in StubServers.store: the recorded pack sale, the user's balance, and the list options
 * that one test empties beforehand.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.InformsActivity;
import com.weldetec.activity.sompopopack.CategoryDetailsASubmitctivity;
import com.weldetec.activity.sompopopack.CategoryDetailsActivity;
import com.weldetec.activity.sompopopack.SompoPacksActivity;
import com.weldetec.activity.sompopopack.SompoPacksConfirmationActivity;
import com.weldetec.activity.sompopopack.SubCategoryPack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import stubs.Store;

public class PackSalesTest extends AppTestBase {

    @Before
    public void signedInPos() {
        storeLogin("1001", "Tienda La Esperanza", "POS", "77", "1", "1", "1");
    }

    /** Opens the form of the first pack of a category, from the packs tile's screen, with its first package type. */
    private CategoryDetailsASubmitctivity openPackForm(int category, String subcategory) {
        SompoPacksActivity packs = Robolectric.buildActivity(SompoPacksActivity.class).setup().get();
        tap(packs.findViewById(R.id.rv_category_view), category);
        // Each tap starts the next screen, and follow() turns its intent into the activity used in
        // the next step.
        SubCategoryPack subcategories = follow(packs, SubCategoryPack.class);
        tap(subcategories.findViewById(R.id.rv_Sub_category_view), 0);
        CategoryDetailsActivity details = follow(subcategories, CategoryDetailsActivity.class);
        // The details screen loads its title asynchronously, and a matching title shows that the
        // right subcategory opened before a pack is tapped.
        waitUntil(() -> subcategory.equals(text(details.findViewById(R.id.tv_title))));
        tap(details.findViewById(R.id.rv_category_view), 0);
        CategoryDetailsASubmitctivity form = follow(details, CategoryDetailsASubmitctivity.class);
        // Index 1 of the package type spinner is chosen; the confirmation later shows it as the
        // monthly payment label.
        select(form.findViewById(R.id.spnr_package_type), 1);
        return form;
    }

    /** The first pack (two text fields, one list), with the beneficiary filled in. */
    private CategoryDetailsASubmitctivity openFirstPackForm() {
        CategoryDetailsASubmitctivity form = openPackForm(0, "Vida individual");
        // The dynamic layout is filled after the pack's field definitions load, so the beneficiary
        // is typed only once all four children exist.
        waitUntil(() -> ((LinearLayout) form.findViewById(R.id.lyt_dynamic)).getChildCount() == 4);
        type(form, R.id.edt_bene_name, "Juan Perez");
        type(form, R.id.edt_id_number, "0801199012345");
        type(form, R.id.edt_mobile_num, "98765432");
        return form;
    }

    /** The server-defined text fields, in order. */
    private static EditText field(Activity form, int index) {
        // The children alternate between a label and its input, so input index 0 is child 1 and
        // index 1 is child 3.
        return (EditText) ((LinearLayout) form.findViewById(R.id.lyt_dynamic)).getChildAt(index * 2 + 1);
    }

    private static SompoPacksConfirmationActivity confirmation(CategoryDetailsASubmitctivity form) {
        click(form, R.id.btn_submit);
        // Submit starts the confirmation only when validation passes; the failing-validation tests
        // check for no started activity instead.
        return follow(form, SompoPacksConfirmationActivity.class);
    }

    @Test
    public void packIsSoldThroughCategorySubcategoryPackFormAndConfirmation() {
        CategoryDetailsASubmitctivity form = openFirstPackForm();
        field(form, 0).setText("juan@correo.hn");
        SompoPacksConfirmationActivity confirmation = confirmation(form);
        assertEquals("Pago mensual", text(confirmation.findViewById(R.id.tv_package_type)));
        type(confirmation, R.id.edt_id_number, "13579");
        // Two taps before any answer must still give one sale: the single entry read below and one
        // charge on the balance.
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        waitUntil(confirmation::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Paquete Vida basico vendido a Juan Perez"));
        Store.PackSale sale = StubServers.store.packSales.get(0);
        // The stored values are the filled first field followed by ", " and the empty second
        // field.
        assertEquals("juan@correo.hn, ", sale.values);
        assertEquals("Titular", sale.lists);
        // The balance begins at 1500.00 for user 1001, so 1350.00 means the pack was charged
        // 150.00 once.
        assertEquals(1350.00, StubServers.store.userById("1001").balance, 0.001);
    }

    @Test
    public void formComingBackFromHomeKeepsItsFieldsAndAnEmptyListStillSubmits() {
        // The first pack's list is emptied before the form loads, so its spinner has no options.
        StubServers.store.packs.get(0).lists.get(0).options.clear();
        ActivityController<CategoryDetailsASubmitctivity> controller = Robolectric.buildActivity(CategoryDetailsASubmitctivity.class,
                new Intent().putExtra("pakid", "PK1")).setup();
        CategoryDetailsASubmitctivity form = controller.get();
        LinearLayout fields = form.findViewById(R.id.lyt_dynamic);
        waitUntil(() -> fields.getChildCount() == 4);
        field(form, 0).setText("juan@correo.hn");
        // This is the full lifecycle of leaving for the home screen and coming back; any reload it
        // starts is finished by afterPendingRequests.
        controller.pause().stop().restart().start().resume();
        afterPendingRequests();
        // Still four children and the typed text means that coming back neither rebuilt nor
        // duplicated the dynamic fields.
        assertEquals(4, fields.getChildCount());
        assertEquals("juan@correo.hn", text(field(form, 0)));

        select(form.findViewById(R.id.spnr_package_type), 1);
        type(form, R.id.edt_bene_name, "Juan Perez");
        type(form, R.id.edt_id_number, "0801199012345");
        type(form, R.id.edt_mobile_num, "98765432");
        // With no options the list value goes to the confirmation as an empty string instead of
        // blocking the submit.
        assertEquals("", confirmation(form).getIntent().getStringExtra("dynamicSpnrValue"));
    }

    @Test
    public void packPurchaseWithoutAnAnswerSaysSo() {
        Intent intent = new Intent().putExtra("pakid", "PK1").putExtra("packageType", "M");
        // The confirmation is built from extras alone, with pack PK1 and package type M.
        SompoPacksConfirmationActivity confirmation = Robolectric.buildActivity(SompoPacksConfirmationActivity.class, intent).setup().get();
        type(confirmation, R.id.edt_id_number, "13579");
        // With the engine unreachable the request fails; afterPendingRequests lets that failure
        // come back before the toast is read.
        engineUnreachable();
        click(confirmation, R.id.btn_accept);
        afterPendingRequests();
        assertEquals(confirmation.getString(R.string.toast_null_response), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packImagesHideTheirSpinnerOnceLoaded() {
        SompoPacksActivity packs = Robolectric.buildActivity(SompoPacksActivity.class).setup().get();
        RecyclerView categories = packs.findViewById(R.id.rv_category_view);
        // Each row shows its spinner until the image has loaded, so the wait passes only once
        // loading has finished and hidden it.
        waitUntil(() -> row(categories, 0).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        tap(categories, 0);
        SubCategoryPack subcategories = follow(packs, SubCategoryPack.class);
        RecyclerView list = subcategories.findViewById(R.id.rv_Sub_category_view);
        waitUntil(() -> row(list, 0).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void missingMandatoryFormFieldShowsItsError() {
        CategoryDetailsASubmitctivity form = openFirstPackForm();
        click(form, R.id.btn_submit);
        // The error names the first mandatory server-defined field, and no confirmation may start.
        assertEquals("Please enter Correo", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void packWithoutTextFieldsStillChecksTheBeneficiary() {
        // Category 1's first pack has no text fields, so validation goes straight to the
        // beneficiary checks.
        CategoryDetailsASubmitctivity form = openPackForm(1, "Asistencia vial");
        click(form, R.id.btn_submit);
        assertEquals("Please enter beneficiary name", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void cancelClosesTheConfirmation() {
        Intent intent = new Intent().putExtra("pakid", "PK1").putExtra("packageType", "M");
        SompoPacksConfirmationActivity confirmation = Robolectric.buildActivity(SompoPacksConfirmationActivity.class, intent).setup().get();
        click(confirmation, R.id.btn_cancel);
        assertTrue(confirmation.isFinishing());
        // Cancel finishes without a request, so no sale is stored.
        assertTrue(StubServers.store.packSales.isEmpty());
    }

    @Test
    public void packHistoryListsThePackJustSold() {
        // The sale is recorded through the engine before any screen opens, using the same values
        // that the UI sale in the first test sends.
        engine("<command><service>CHPOSBUYSOMPOPAK</service><usrid>1001</usrid><paktypcode>PK1</paktypcode><bname>Juan Perez</bname>"
                + "<btel>98765432</btel><bid>0801199012345</bid><value>juan@correo.hn, </value><pin>13579</pin><strpackageType>M</strpackageType></command>");
        SompoPacksActivity packs = Robolectric.buildActivity(SompoPacksActivity.class).setup().get();
        RecyclerView categories = packs.findViewById(R.id.rv_category_view);
        // The history icon is used only after the categories have loaded.
        waitUntil(() -> categories.getAdapter().getItemCount() == 2);
        click(packs, R.id.ic_history);
        InformsActivity history = follow(packs, InformsActivity.class);
        // Spinner index 0 selects the pack report in the history screen.
        select(history.findViewById(R.id.spnr_create), 0);
        click(history, R.id.btn_proceed);
        RecyclerView list = history.findViewById(R.id.lytRecyle);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Vida basico", text(row(list, 0).findViewById(R.id.tv_namePack)));
        assertEquals("Juan Perez", text(row(list, 0).findViewById(R.id.tv_receiver)));
    }
}
