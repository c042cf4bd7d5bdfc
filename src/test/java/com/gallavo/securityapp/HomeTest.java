/*
 * Checks the first-run registration dialog and the rule that sends a registered user without
 * contacts to Add Contact. fill types into the registration dialog and taps its save, and the
 * tests read the stored values straight from MyPref.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** First-run registration and the redirect to Add Contact. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	/**
	 * This is the dialog that holds etName, found after launch, and fill needs it to be set.
	 */
	private Dialog registration;

	private void fill(String name, String number) {
		((EditText) registration.findViewById(R.id.etName)).setText(name);
		((EditText) registration.findViewById(R.id.etNumber)).setText(number);
		((EditText) registration.findViewById(R.id.etEmail)).setText("ann@example.com");
		((EditText) registration.findViewById(R.id.etPassword)).setText("pw");
		registration.findViewById(R.id.btnDiologSave).performClick();
		idle();
	}

	@Test
	public void registrationRefusesEmptyAndLongNumbersThenSavesAndLeadsToAddContact() {
		launch();
		// Among the shown dialogs, only the registration dialog has a name field.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.etName) != null) {
				registration = dialog;
			}
		}
		// An empty name gets Warning and a 16-digit number gets Invalid number; neither stores
		// uname.
		fill("", "555");
		assertEquals("Warning", title(latestAlert()));
		fill("Ann", "1234567890123456");
		assertEquals("Invalid number", title(latestAlert()));
		assertEquals("null", pref.getString("uname", "null"));

		// A valid save stores every field and builds the alert and notify texts from the name.
		fill("Ann", "555");
		assertEquals("555", pref.getString("unumber", ""));
		assertEquals("ann@example.com", pref.getString("uemail", ""));
		assertEquals("pw", pref.getString("upassword", ""));
		assertEquals("From Ann, I am in emergency please help me", pref.getString("AlertMessage", ""));
		assertTrue(pref.getString("NotifyMessage", "").startsWith("Ann Added you"));
		// The following dialog's negative button leads to tab 3, Add Contact.
		latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(3, tabs.getTabHost().getCurrentTab());
		assertTrue(screen() instanceof AddContactActivity);
	}

	@Test
	public void registeredUserWithoutContactsIsSentToAddContact() {
		// A registered user with no contacts lands on tab 3 with the Worning dialog, and tab 4
		// stays closed until a contact exists.
		register();
		launch();
		assertEquals(3, tabs.getTabHost().getCurrentTab());
		assertEquals("Worning", title(latestAlert()));
		tab(4);
		assertEquals(3, tabs.getTabHost().getCurrentTab());
		contact(1, "Bob", "111", "bob@example.com");
		tab(4);
		assertEquals(4, tabs.getTabHost().getCurrentTab());
	}
}
