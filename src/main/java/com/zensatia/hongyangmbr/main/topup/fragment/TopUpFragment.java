/*
 * Lets a member enter a top-up amount and requests a payment script for it from the presenter. The
 * amount can be typed or prefilled by picking one of the promotions shown as radio buttons. A tap
 * on the action button runs performTopUp, which checks isInProgress, validates the amount, shows
 * progress and sends the transaction request. The reply arrives either in onGetMainResponse, which
 * opens the payment web view with the returned script, or in onErrorResponse, which shows the
 * error in a dialog. The amount field is shared state: promotions write into it and the request
 * reads from it.
 */
package com.zensatia.hongyangmbr.main.topup.fragment;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment_;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;
import com.lib.widget.radiobutton.ToggleableRadioButton;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_top_up)
public class TopUpFragment extends AppBaseFragment {

	@ViewById
	CustomEditText editTextAmount;

	@ViewById
	RadioGroup radioGroupPromotionsContainer;

	/**
	 * Sets the amount field up for decimal number entry with a Done key. It then adds one radio
	 * button per non-null promotion stored under KEY_TOP_UP_PROMOTIONS; an empty or missing list
	 * leaves the group with no buttons.
	 */
	@Override
	protected void afterViewsAction() {
		editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editTextAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editTextAmount.afterUpdate();

		List<IdValue> promotions = presenter.getIdValues("KEY_TOP_UP_PROMOTIONS");
		if (!ValidUtil.isEmpty(promotions)) {
			for (IdValue promotion : promotions) {
				if (promotion != null) radioGroupPromotionsContainer.addView(getTopUpItemsView(promotion));
			}
		}
	}

	@Override
	protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
		super.onToolbarSetup(appBarLayout, toolbar);
		setToolbarNavigationIcon(getBackIconDrawable());
		setToolbarTitle(getString(R.string.__t_top_up_title));
	}

	@Override
	public void onGetMainResponse(MainResponse response, Object... params) {
		hideProgress();

		// Progress is hidden first, then this screen is replaced by the payment web view carrying
		// the script info from the response.
		switchFragment(WebViewRevpayFragment_.builder()
				.type(1)
				.paymentScriptInfo(response.getPaymentScriptInfo())
				.build());
	}

	@Override
	public void onErrorResponse(RetrofitError error, Object... params) {
		hideProgress();
		showGeneralDialog(error.getMessage());
	}

	@Click(R.id.text_view_button_action)
	void buttonAction(View view) {
		int id = view.getId();
		if (id == R.id.text_view_button_action) {
			performTopUp();
		}
	}

	private void performTopUp() {
		// Returns early while isInProgress is true, so repeated taps do not send another request
		// during that time.
		if (isInProgress) return;
		if (isValid()) {

			editTextAmount.clearEditTextFocus();
			hideKeyboard();
			showProgress();

			// The amount is sent as the raw text of the field, not the parsed number checked in
			// isValid.
			presenter.getApiResponse(
					getRequestBuilder()
							.module("transaction")
							.action("get_member_topup_script")
							.amount(editTextAmount.getEditTextValue())
							.debug(null)
							.build()
			);
		}
	}

	private boolean isValid() {
		boolean isValid = true;

		double amount = ParseUtil.parseDouble(editTextAmount.getEditTextValue());
		// Any amount that parses to zero or less fails, so 0 or -5 shows the empty-amount dialog,
		// while an amount that parses to 10.5 passes.
		if (amount <= 0) {
			isValid = false;
			showGeneralDialog(getString(R.string.__t_validation_amount_empty));
		}

		return isValid;
	}

	private View getTopUpItemsView(final IdValue idValue) {
		// Inflated without a parent, so the layout params and the 8sdp top margin are set by hand
		// before the view is added to the radio group.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_top_up_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = getResources().getDimensionPixelSize(R.dimen._8sdp);
		view.setLayoutParams(params);

		// The cast requires the root of view_top_up_item to be a ToggleableRadioButton; the
		// promotion id is kept in its tag.
		ToggleableRadioButton radioButton = (ToggleableRadioButton) view;
		radioButton.setText(idValue.getValue());
		radioButton.setTag(idValue.getId());
		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking a button writes its value2 into the amount field; unchecking
				// leaves whatever amount is already there.
				if (isChecked) editTextAmount.setContentText(idValue.getValue2());
			}
		});
		return view;
	}
}
