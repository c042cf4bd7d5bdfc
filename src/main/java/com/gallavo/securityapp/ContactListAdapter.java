/*
 * Shows contacts as rows of name, number and delete icon, sized from pixel values in the
 * shared-preference singleton. getView inflates and sizes a row only when the list gives it no row
 * to reuse. It then keeps the row's views in a ViewHolder stored as the row's tag, so reused rows
 * skip findViewById and re-sizing. Delete clicks go to the given context, which reads the row
 * position from the icon's tag.
 */
package com.gallavo.securityapp;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.utility.SharePreferanceWrapperSingleton;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
	/**
	 * Parallel lists: getCount uses only arrlstName, and getView reads both at the same index, so
	 * arrlstNo must be at least as long as arrlstName.
	 */
	private ArrayList<String> arrlstName, arrlstNo;
	private LayoutInflater inflater;
	private Context context;
	private SharePreferanceWrapperSingleton objSPS;


	/**
	 * Keeps references to the caller's lists, so later changes to them are what getView reads. The
	 * preference wrapper is bound to the context here, before any getView reads sizes from it.
	 */
	public ContactListAdapter(Activity act, Context c,
			ArrayList<String> arrlstName, ArrayList<String> arrlstNo) {
		this.context = c;
		this.arrlstName = arrlstName;
		this.arrlstNo = arrlstNo;
		objSPS=SharePreferanceWrapperSingleton.getSingletonInstance();
		objSPS.setPref(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// Row count comes from the name list alone; an empty name list shows no rows.
		return arrlstName.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Sizes and rules are applied only to freshly inflated rows; a reused row already carries
		// them.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_contact_row, null);
			holder.rlContactList = (RelativeLayout) convertView.findViewById(R.id.rl_adapter_contact_row);
			// Preference values are used as raw pixels, here and in the setTextSize calls marked
			// COMPLEX_UNIT_PX.
			holder.rlContactList.getLayoutParams().height=objSPS.getValueFromSharedPref("heightContactRow");
			holder.tvContactName=(TextView) convertView.findViewById(R.id.tv_contact_name);
			RelativeLayout.LayoutParams paramTvName = (RelativeLayout.LayoutParams) holder.tvContactName.getLayoutParams();
			paramTvName.setMargins(objSPS.getValueFromSharedPref("marginExtraLarge"),0, 0, 0);
			paramTvName.addRule(RelativeLayout.CENTER_VERTICAL);
			// Keeps the name left of the number so a long name cannot run under it.
			paramTvName.addRule(RelativeLayout.LEFT_OF, R.id.tv_contact_no);
			holder.tvContactName.setLayoutParams(paramTvName);
			holder.tvContactName.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
			holder.tvContactName.setId(R.id.tv_contact_name);
			holder.tvContactNo=(TextView) convertView.findViewById(R.id.tv_contact_no);
			RelativeLayout.LayoutParams paramTvNo = (RelativeLayout.LayoutParams) holder.tvContactNo.getLayoutParams();
			paramTvNo.setMargins(0,0,objSPS.getValueFromSharedPref("marginSmall"),0);
			paramTvNo.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.tvContactNo.setLayoutParams(paramTvNo);
			holder.tvContactNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeSmall_max"));
			holder.ivDelete=(ImageView) convertView.findViewById(R.id.iv_delete);
			holder.ivDelete.getLayoutParams().height=objSPS.getValueFromSharedPref("heightIconLogo");
			holder.ivDelete.getLayoutParams().width=objSPS.getValueFromSharedPref("heightIconLogo");
			RelativeLayout.LayoutParams paramImgbtnDelete = (RelativeLayout.LayoutParams) holder.ivDelete.getLayoutParams();
			paramImgbtnDelete.setMargins(0,0,objSPS.getValueFromSharedPref("marginLarge"),0);
			paramImgbtnDelete.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.ivDelete.setLayoutParams(paramImgbtnDelete);
			// The context must implement View.OnClickListener, or this cast throws
			// ClassCastException when the first row is built.
			holder.ivDelete.setOnClickListener((View.OnClickListener) context);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both lists are indexed by the same position, so the name and number in a row come from
		// one contact.
		holder.tvContactName.setText(arrlstName.get(position));
		holder.tvContactNo.setText(arrlstNo.get(position));
		// A recycled row's delete icon must name the row it now shows.
		holder.ivDelete.setTag(position);
		return convertView;
	}

	/**
	 * Caches a row's child views so that reused rows need no lookups.
	 */
	private class ViewHolder {
		TextView tvContactName, tvContactNo;
		ImageView ivDelete;
		RelativeLayout rlContactList;
	}

}
