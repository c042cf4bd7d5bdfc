/*
 * Drives the Alert tab end to end under Robolectric. alertScreen stores a user and two contacts,
 * launches the app, feeds a GPS fix and returns the Home screen. The tests then check that the
 * setting and the SIM state gate the alert button, and they check the SMS text, both whole and
 * split into parts. They also cover TakePicture's success and failure results, and the mail sent
 * once a photo result reaches the tab, which an in-process GreenMail SMTP server receives.
 * AppTest's @Before resets the statics these tests change, so the tests do not depend on one
 * another.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.ht.utility.MyLocationManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The alert's SMS with the location, the photo and the alert mail. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest extends AppTest {

	/**
	 * This is the registered alert text plus alertScreen's fix, latitude 12.5 and longitude 77.25
	 * joined by a comma. Both the SMS and the mail body must equal it.
	 */
	private static final String MESSAGE = "From Ann, I am in emergency please help me I am at location 12.5,77.25";

	/**
	 * Order matters here. The SMS binder must exist before any text is sent, and the preferences
	 * must be written before launch reads them. The fix is simulated after launch, once the app's
	 * location listener is registered, so MyLat and MyLong become 12.5 and 77.25.
	 */
	private HomeActivity alertScreen() {
		// The phone's SMS service, which SmsManager asks before it divides a long text.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			// The service manager shadow needs a binder object to return for this service.
			public IBinder asBinder() {
				return new Binder();
			}
		});
		register();
		contact(1, "Bob", "111", "bob@example.com");
		contact(2, "Cid", "222", "cid@example.com");
		launch();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(77.25);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		return (HomeActivity) tab(2);
	}

	@Test
	public void alertTextsEveryContactWithLocationAndStartsTakePicture() {
		HomeActivity home = alertScreen();
		TelephonyManager phone = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
		click(home, R.id.btnAlert);
		// No toggle has been stored yet, so the setting reads 0 and the press only shows this
		// dialog.
		assertEquals("Alert message is off", title(latestAlert()));

		// A value of 1 turns alerts on, stored through the same settings holder the app reads.
		setting("alaramManagerIsChecked", 1);
		// Both networks are disconnected and mobile data is off, so the press itself must turn
		// data on, as the isDataEnabled check after it shows.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
					ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
		}
		shadowOf(phone).setDataEnabled(false);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		ShadowToast.reset();
		click(home, R.id.btnAlert);
		assertTrue(phone.isDataEnabled());
		// Two toasts are expected with two contacts stored.
		assertEquals(2, ShadowToast.shownToastCount());
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams();
		// The last single text goes to 222, the second slot's number.
		assertEquals("222", sms.getDestinationAddress());
		assertEquals(MESSAGE, sms.getText());
		// The tab host is the parent of the tab activities, so the TakePicture request is read
		// from tabs and not from home.
		Intent picture = shadowOf((Activity) tabs).getNextStartedActivityForResult().intent;
		assertEquals(TakePicture.class.getName(), picture.getComponent().getClassName());

		// A message longer than one SMS goes whole, in parts.
		MyLocationManager.address = "Flat 12, Second Floor, Rose Apartments, 45 Long Lake Road, North Springfield, "
				+ "Green County, near the Old Mill Bridge";
		// The address takes the coordinates' place and makes the text longer than one SMS. The
		// multipart params are read, and joining the parts must give back the whole text.
		click(home, R.id.btnAlert);
		ShadowSmsManager.TextMultipartParams parts = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertEquals("222", parts.getDestinationAddress());
		assertEquals("From Ann, I am in emergency please help me I am at location " + MyLocationManager.address,
				String.join("", parts.getParts()));

		// With the SIM absent, the press shows this dialog instead of sending.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		click(home, R.id.btnAlert);
		assertEquals("SIM CARD NO PRESENT", title(latestAlert()));
	}

	/** A camera whose preview display cannot be set. */
	@Implements(Camera.class)
	public static class NoPreview extends ShadowCamera {
		/**
		 * raise lets the checked IOException leave a method that declares none, as the real
		 * setPreviewDisplay may throw it.
		 */
		@Implementation
		protected void setPreviewDisplay(SurfaceHolder holder) {
			AlertTest.<RuntimeException>raise(new IOException("no preview display"));
		}
	}

	/**
	 * T is inferred as RuntimeException at the call, so the compiler needs no throws clause.
	 * Erasure turns the cast into no check, and the original IOException is thrown as is.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void raise(Throwable e) throws T {
		throw (T) e;
	}

	/** Opens TakePicture on its preview surface and waits for it to finish. */
	private static TakePicture shoot() throws InterruptedException {
		// setup runs create, start and resume. The surface callbacks are then called by hand,
		// since no real surface appears.
		TakePicture camera = Robolectric.buildActivity(TakePicture.class).setup().get();
		SurfaceView preview = camera.findViewById(R.id.surfaceView);
		camera.surfaceCreated(preview.getHolder());
		camera.surfaceChanged(preview.getHolder(), 0, 480, 640);
		// Polls up to 100 times, 50 ms apart (about 5 seconds), for the screen to finish. The
		// assert then fails the test if it never did.
		for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(camera.isFinishing());
		return camera;
	}

	@Test
	public void takePictureSavesOnePhotoAndFinishesWithOk() throws Exception {
		TakePicture camera = shoot();
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		// After a successful shot, IMAGEPATH points at the saved photo, inside a folder named
		// EyeWitness.
		File photo = new File(Common.IMAGEPATH);
		assertTrue(photo.isFile());
		assertEquals("EyeWitness", photo.getParentFile().getName());

		// A photo that cannot be written closes the screen with RESULT_CANCELED.
		File folder = photo.getParentFile();
		// Replacing the folder with a plain file of the same name makes the photo impossible to
		// write, so the next shot must end with RESULT_CANCELED.
		photo.delete();
		folder.delete();
		folder.createNewFile();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shoot()).getResultCode());
	}

	@Test
	@Config(shadows = NoPreview.class)
	public void takePictureCancelsWhenThePreviewDisplayCannotBeSet() throws Exception {
		// With NoPreview, setting the preview throws and the screen cancels.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shoot()).getResultCode());
	}

	@Test
	public void photoResultMailsTheMessageAndPhotoToTheContacts() throws Exception {
		// GreenMail listens for SMTP on local port 3025, matching the host and port properties set
		// below that Mail reads at send.
		GreenMail server = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
		try {
			// Mail always asks for SMTP auth, so the server is given a user to check the login
			// against.
			server.setUser("alerts@sender.example", "s3cret");
			System.setProperty("mail.smtp.password", "s3cret");
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", "3025");
			// This is stored before launch, so the third slot is read and the mail must reach all
			// three contacts.
			contact(3, "Dan", "333", "dan@example.com");
			HomeActivity home = alertScreen();
			setting("alaramManagerIsChecked", 1);
			click(home, R.id.btnAlert);
			// IMAGEPATH is pointed at a temp file, which the app then attaches.
			File photo = File.createTempFile("photo", ".png");
			Common.IMAGEPATH = photo.getPath();
			// The alert started TakePicture with request code 0, and result must pass the same
			// code back.
			assertEquals(0, shadowOf((Activity) tabs).getNextStartedActivityForResult().requestCode);
			// This delivers RESULT_OK to the Alert tab as the system would, and that is what sends
			// the mail.
			result("Alert", 0, Activity.RESULT_OK, new Intent());
			// Waits up to 10000 ms for one message to arrive.
			assertTrue(server.waitForIncomingEmail(10000, 1));
			MimeMessage mail = server.getReceivedMessages()[0];
			assertEquals("[bob@example.com, cid@example.com, dan@example.com]",
					Arrays.toString(mail.getRecipients(Message.RecipientType.TO)));
			// Part 0 is the body text, and part 1 is the photo, named after its file.
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			assertEquals(MESSAGE, parts.getBodyPart(0).getContent());
			BodyPart attachment = parts.getBodyPart(1);
			assertEquals(photo.getName(), attachment.getFileName());

			// A deleted contact gets no later alert mail.
			server.purgeEmailFromAllMailboxes();
			ListView list = contactList();
			// Row 2 is Dan, the third contact, and the confirming dialog's positive button deletes
			// him.
			list.getAdapter().getView(2, null, list).findViewById(R.id.iv_delete).performClick();
			idle();
			latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Deleting leaves the contact list showing, so the header is switched back to Alert
			// before the button is pressed.
			HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);
			click(home, R.id.btnAlert);
			result("Alert", 0, Activity.RESULT_OK, new Intent());
			assertTrue(server.waitForIncomingEmail(10000, 1));
			assertEquals("[bob@example.com, cid@example.com]",
					Arrays.toString(server.getReceivedMessages()[0].getRecipients(Message.RecipientType.TO)));
		} finally {
			// The server is stopped in finally so the port is freed even when an assertion fails.
			server.stop();
		}
	}
}
