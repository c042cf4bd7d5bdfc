package com.gallavo.securityapp;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host configuration: these shadows, listed in robolectric.properties, replace Robolectric's own
 * TabHost, TabSpec, TabActivity and Activity shadows so that the framework's tab and
 * LocalActivityManager code runs as on a phone, with every tab's activity under its real parent.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {

		static {
			// LocalActivityManager's SDK-sandbox check needs a system context unless this flag is off.
			FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
			flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
			ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		}

		@RealObject
		private Activity realActivity;

		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
}
