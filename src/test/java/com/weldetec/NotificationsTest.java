/*
 * Tests the notification inbox, its details screen and the push messaging service for a signed-in
 * point of sale. The inbox tests change messages in StubServers.store before a screen is built,
 * then read back the read/unread status the screens request, through the message and status
 * helpers. The service tests first run startMessaging, which goes through the splash start-up so
 * the REST client exists. They then feed RemoteMessage bundles and check the NotificationManager
 * shadow for the notification with id 1.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.NotificationInboxActivity;
import com.weldetec.activity.NotificationViewDetailsActivity;
import com.weldetec.messaging.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.Store;
import stubs.StubServers;

public class NotificationsTest extends AppTestBase {

    @Before
    public void signedInPos() {
        storeLogin("1001", "Tienda La Esperanza", "POS", "77", "1", "1", "1");
    }

    private static String status(String messageId) {
        // The status is read from the store on each call, so it only changes after the app's
        // request has reached the server side.
        return message(messageId).status;
    }

    @Test
    public void searchNarrowsTheInboxAndATapOpensThatMessageAndMarksItRead() {
        NotificationInboxActivity inbox = Robolectric.buildActivity(NotificationInboxActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.lytRecyle);
        // Three messages exist at the start; waiting for them shows that the asynchronous load has
        // finished.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        ((SearchView) inbox.findViewById(R.id.srch_view)).setQuery("saldo", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        NotificationViewDetailsActivity details = follow(inbox, NotificationViewDetailsActivity.class);
        // The row passes its message id as the msgId extra, and the details screen loads its
        // content from that id.
        assertEquals("M3", details.getIntent().getStringExtra("msgId"));
        waitUntil(() -> "Su saldo fue acreditado".equals(text(details.findViewById(R.id.tv_body))));
        // Marking a message read is a server request made when the details open, so the test waits
        // for it; M1 is never opened and must stay unread.
        waitUntil(() -> "read".equals(status("M3")));
        assertEquals("unread", status("M1"));
    }

    @Test
    public void inboxKeepsSpacedTextsAndOddCodesAndARowShowsItsOwnReadState() {
        // Both texts are changed before the inbox is built. The row must drop the trailing newline
        // of M1 and show the code-like token in M3 exactly as it stands.
        message("M1").txtmsg = "Nueva promocion de recargas\n";
        message("M3").txtmsg = "Bono 1F381, por su saldo";
        NotificationInboxActivity inbox = Robolectric.buildActivity(NotificationInboxActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.lytRecyle);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Nueva promocion de recargas", text(row(list, 0), R.id.tv_boday));
        assertEquals("Promocion navidena \uD83C\uDF84 en paquetes ", text(row(list, 1), R.id.tv_boday));
        // Rows 1 and 2 are expected to end with one space, so the inbox must keep that spacing.
        assertEquals("Bono 1F381, por su saldo ", text(row(list, 2), R.id.tv_boday));

        // The read message alone, then all again: the first row is unread once more.
        SearchView search = inbox.findViewById(R.id.srch_view);
        search.setQuery("navidena", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0xFF999999, ((TextView) row(list, 0).findViewById(R.id.tv_boday)).getCurrentTextColor());
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 is reused for a different message after the filter is cleared, so the text colour
        // must be set on every bind and not left grey from the read message.
        assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.tv_boday)).getCurrentTextColor());

        tap(list, 2);
        NotificationViewDetailsActivity details = follow(inbox, NotificationViewDetailsActivity.class);
        waitUntil(() -> "Bono 1F381, por su saldo ".equals(text(details.findViewById(R.id.tv_body))));
    }

    private static Store.Message message(String messageId) {
        // If no message has the id, findFirst().get() throws NoSuchElementException, so a wrong id
        // fails the test straight away.
        return StubServers.store.messages.stream().filter(m -> m.messageid.equals(messageId)).findFirst().get();
    }

    @Test
    public void deletedMessageLeavesTheInbox() {
        Intent open = new Intent().putExtra("msgId", "M1");
        // The details screen is opened directly with the msgId extra, without going through the
        // inbox.
        NotificationViewDetailsActivity details = Robolectric.buildActivity(NotificationViewDetailsActivity.class, open).setup().get();
        // The heading appears only after the message has loaded, so delete is clicked on a screen
        // that already has its data.
        waitUntil(() -> "Fecha/Hora: 2026/12/01 09:00".equals(text(details.findViewById(R.id.tv_heading))));
        click(details, R.id.lyt_delete);
        waitUntil(details::isFinishing);
        assertEquals("Mensaje eliminado", ShadowToast.getTextOfLatestToast());
        NotificationInboxActivity inbox = Robolectric.buildActivity(NotificationInboxActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.lytRecyle);
        // A fresh inbox loads from the server again, so two rows shows the deletion was stored and
        // not only hidden.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emojiCodeInAMessageShowsAsTheEmojiWithTheWordsKeptApart() {
        Intent open = new Intent().putExtra("msgId", "M2");
        NotificationViewDetailsActivity details = Robolectric.buildActivity(NotificationViewDetailsActivity.class, open).setup().get();
        // The wait ends only once the emoji is present in the body; the full comparison then
        // checks that the words on both sides keep their spaces.
        waitUntil(() -> text(details.findViewById(R.id.tv_body)).contains("\uD83C\uDF84"));
        assertEquals("Promocion navidena \uD83C\uDF84 en paquetes ", text(details.findViewById(R.id.tv_body)));
    }

    /** Starts the app as the phone does, so that its REST client exists, and the messaging service. */
    private static MyFirebaseMessagingService startMessaging() {
        startSplash();
        // setupService creates the service and runs its onCreate, so the callbacks below run as
        // they would on a device.
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void newPushTokenIsStoredAndSentToTheServer() {
        MyFirebaseMessagingService service = startMessaging();
        service.onNewToken("push-token-1");
        // The token is saved to the "ah_firebase" preferences under "regId" before onNewToken
        // returns, while the server registration is asynchronous and is waited for below.
        assertEquals("push-token-1", service.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
        waitUntil(() -> StubServers.store.pushTokens.containsKey("push-token-1"));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheDashboard() throws Exception {
        MyFirebaseMessagingService service = startMessaging();
        Bundle payload = new Bundle();
        // The gcm.n. keys give this RemoteMessage a notification part with a title and body,
        // unlike the data-only bundle in the next test.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Promoción");
        payload.putString("gcm.n.body", "Recargas con bono este fin de semana");
        service.onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Recargas con bono este fin de semana", shadowOf(notification).getContentText().toString());
        // Sending the content intent starts whatever activity it targets, and that is read back
        // from the application's shadow.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainDashBoardActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void dataOnlyPushShowsNothingAndOneWhoseImageFailsShowsItsText() {
        MyFirebaseMessagingService service = startMessaging();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("promo", "navidad");
        // A bundle carrying only data has no notification part, so nothing may be posted under id
        // 1.
        service.onMessageReceived(new RemoteMessage(data));
        assertNull(shadowOf(manager).getNotification(1));

        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Promoción");
        payload.putString("gcm.n.body", "Paquetes con bono");
        // NOWHERE points at an image that cannot be fetched. The notification must still appear
        // with its text, after the failed fetch, which is why the test waits.
        payload.putString("gcm.n.image", NOWHERE + "promo.png");
        service.onMessageReceived(new RemoteMessage(payload));
        waitUntil(() -> shadowOf(manager).getNotification(1) != null);
        assertEquals("Paquetes con bono", shadowOf(shadowOf(manager).getNotification(1)).getContentText().toString());
    }
}
