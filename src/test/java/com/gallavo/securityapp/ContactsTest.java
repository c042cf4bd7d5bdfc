/*
 * Exercises the contact screens through the real tab host. It covers saving from Add Contact into
 * slots 1 to 3, editing a slot opened from Home's list, picking a phone contact through a content
 * provider, and deleting from the list. Contacts are stored in MyPref under contactName,
 * contactNumber and contactEmail with the slot number appended, and the tests read those keys back
 * directly. Every successful save texts the stored notify message to the saved number.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding, editing, picking and listing contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTest {

	/** The phone's contacts: one phone row. */
	public static class PhoneRows extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * This ignores the URI, projection and selection and returns the same single row every
		 * time, so any row URI the screen queries yields Dan with 444.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			rows.addRow(new Object[] { "Dan", "444" });
			return rows;
		}

		public String getType(Uri uri) {
			return Phone.CONTENT_ITEM_TYPE;
		}

		/**
		 * The write methods do nothing, since the screen only reads.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Fills in the three fields and taps Save. Callers read the resulting dialog through
	 * latestAlert.
	 */
	private static void save(Activity screen, String name, String number, String email) {
		((EditText) screen.findViewById(R.id.etName)).setText(name);
		((EditText) screen.findViewById(R.id.etNumber)).setText(number);
		((EditText) screen.findViewById(R.id.etEmail)).setText(email);
		click(screen, R.id.btnSave);
	}

	/**
	 * Gives the destination of the latest single-part SMS, which a successful save sends.
	 */
	private static String lastSmsTo() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress();
	}

	@Test
	public void addContactFillsTheFreeSlotsAndRefusesAFourth() {
		register();
		launch();
		Activity screen = screen();
		// An empty number gets the Insert warning and a 16-digit number gets Number invalid;
		// neither is stored.
		save(screen, "Bob", "", "bob@example.com");
		assertEquals("Insert", title(latestAlert()));
		save(screen, "Bob", "1234567890123456", "bob@example.com");
		assertEquals("Number invalid", title(latestAlert()));

		for (int slot = 1; slot <= 3; slot++) {
			save(screen, "Name" + slot, "10" + slot, slot + "@example.com");
			assertEquals("Successfull", title(latestAlert()));
			assertEquals("Name" + slot, pref.getString("contactName" + slot, ""));
			assertEquals(slot + "@example.com", pref.getString("contactEmail" + slot, ""));
			assertEquals("10" + slot, lastSmsTo());
			assertEquals("Ann added you", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		}
		// With all three slots used, a fourth save is refused and slot 3 still holds Name3.
		save(screen, "Eve", "555", "eve@example.com");
		assertEquals("Add contact", title(latestAlert()));
		assertEquals("Name3", pref.getString("contactName3", ""));

		((EditText) screen.findViewById(R.id.etName)).setText("Eve");
		click(screen, R.id.btnReset);
		assertEquals("", text(screen, R.id.etName));
	}

	@Test
	public void tappingAListRowEditsThatSlot() {
		register();
		contact(1, "Bob", "111", "bob@example.com");
		contact(2, "Cid", "222", "cid@example.com");
		launch();
		// Position 1 is the second row, Cid in slot 2. Clicking it switches to tab 3, Add Contact,
		// with Cid's fields filled in.
		contactList().performItemClick(null, 1, 0);
		idle();
		Activity screen = screen();
		assertEquals(3, tabs.getTabHost().getCurrentTab());
		assertEquals("Cid", text(screen, R.id.etName));
		assertEquals("222", text(screen, R.id.etNumber));
		assertEquals("cid@example.com", text(screen, R.id.etEmail));

		// Saving while editing rewrites slot 2 only. Slot 1 keeps 111, and slot 3 stays unset, so
		// the default is returned.
		save(screen, "Cid", "333", "cid@example.com");
		assertEquals("333", pref.getString("contactNumber2", ""));
		assertEquals("333", lastSmsTo());
		assertEquals("111", pref.getString("contactNumber1", ""));
		assertEquals("null", pref.getString("contactNumber3", "null"));
	}

	@Test
	public void pickFromPhoneFillsNameAndNumberFromTheReturnedRow() {
		// PhoneRows is registered under the contacts authority so the URI returned by the pick
		// resolves to its row.
		Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
		register();
		launch();
		Activity screen = screen();
		click(screen, R.id.btnAddContact);
		// The dialog's positive button picks from the phone, and the pick is started for a result
		// on the tab host.
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent pick = shadowOf((Activity) tabs).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals(Phone.CONTENT_TYPE, pick.getType());

		Uri row = Uri.withAppendedPath(Phone.CONTENT_URI, "1");
		// Request code 1 goes to the Add Contact tab, with the chosen row's URI as data.
		result("Add Contact", 1, Activity.RESULT_OK, new Intent().setData(row));
		assertEquals("Dan", text(screen, R.id.etName));
		assertEquals("444", text(screen, R.id.etNumber));
	}

	@Test
	public void contactListShowsAddsAndDeletesContacts() {
		register();
		contact(1, "Bob", "111", "bob@example.com");
		launch();
		ListView list = contactList();
		HomeActivity home = (HomeActivity) screen();
		assertEquals(1, list.getAdapter().getCount());
		// Deleting the only contact is refused with the contact List dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
		idle();
		assertEquals("contact List", title(latestAlert()));

		// With fewer than three contacts, Add Contact switches to tab 3.
		click(home, R.id.btnAddContact);
		assertEquals(3, tabs.getTabHost().getCurrentTab());

		contact(2, "Cid", "222", "cid@example.com");
		contact(3, "Dan", "333", "dan@example.com");
		list = contactList();
		assertEquals(3, list.getAdapter().getCount());
		// With all three slots full, the button shows the contact List dialog instead.
		click(home, R.id.btnAddContact);
		assertEquals("contact List", title(latestAlert()));

		// The second row, shown in the recycled view of the first, deletes the second contact.
		list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list).findViewById(R.id.iv_delete)
				.performClick();
		idle();
		assertEquals("Delete contact", title(latestAlert()));
		// Confirming moves Dan from slot 3 to slot 2. Slot 3's fields are left holding the text
		// null, not removed, and the empty default proves that.
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bob", pref.getString("contactName1", ""));
		assertEquals("Dan", pref.getString("contactName2", ""));
		assertEquals("333", pref.getString("contactNumber2", ""));
		assertEquals("dan@example.com", pref.getString("contactEmail2", ""));
		assertEquals("null", pref.getString("contactNumber3", ""));
		assertEquals("null", pref.getString("contactEmail3", ""));
	}
}
