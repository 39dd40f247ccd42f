/*
 * Builds and rebinds the parent page. After inflating and scaling the layout, it derives two
 * visibility flags from the ticket code and then binds the subscription rows, ticket area,
 * comment, link buttons and coupon controls in that order. The helper listener classes call back
 * into its package-private methods to purchase, restore, show dialogs or redraw the toggle. A
 * MutableFlag posted with its flag enabled, received between onStart and onStop, reruns the whole
 * bind through refresh.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppRegion;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.data.MutableFlag;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

import kr.co.sysavan.sscoupon.CouponDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParentPageFragment extends Fragment {

	/**
	 * The root view is kept so that refresh can rebind the same inflated layout.
	 */
	private View rootView;
	private boolean isMySubscriptionShown;
	private boolean isTicketAreaShown;
	/**
	 * CouponClickListener sets this when the dialog opens and CouponUrlListener reads it to
	 * dismiss the dialog. It stays null until the first coupon tap.
	 */
	CouponDialog couponDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.parent_page_view, container, false);
		AppUtils.scaleView(AppConfig.screenScale, rootView, true);
		// When tickets are null, only the scaled layout is returned, with nothing bound.
		// updateSubscriptionState must run before bindViews because the setup methods read the two
		// flags it writes.
		if (TicketManager.getInstance().tickets != null) {
			updateSubscriptionState();
			bindViews(rootView);
			handleQrIntent();
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration spans onStart to onStop, so this plain @Subscribe handler does not receive
		// MutableFlag events posted while the fragment is stopped.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private void handleQrIntent() {
		// Extras are checked for null before hasExtra is called. Any QrIap key opens the promotion
		// dialog, whatever its value.
		if (getActivity().getIntent().getExtras() != null) {
			if (getActivity().getIntent().hasExtra("QrIap")) {
				showQrPromotionDialog();
			}
		}
	}

	private void updateSubscriptionState() {
		String ticketCode = TicketManager.getInstance().buildTicketCode();
		// Examples: a code containing "f" hides my subscriptions and shows tickets. A code with
		// "t" but no "f" shows only my subscriptions. A code with neither shows both.
		if (ticketCode.contains("f")) {
			isMySubscriptionShown = false;
			isTicketAreaShown = true;
		}
		else {
			isMySubscriptionShown = true;
			isTicketAreaShown = !ticketCode.contains("t");
		}
	}

	private void bindViews(View parentView) {
		RelativeLayout commentArea = (RelativeLayout) parentView.findViewById(R.id.rl_pp_comment);
		setupMySubscription(parentView, isMySubscriptionShown);
		setupTicketArea(parentView, isTicketAreaShown);
		// TextUtils.isEmpty treats null and "" alike, so either one hides the comment area.
		if (TextUtils.isEmpty(TicketManager.getInstance().parentInfo.comment)) {
			commentArea.setVisibility(View.GONE);
		}
		else {
			TextView commentText = (TextView) parentView.findViewById(R.id.tv_pp_comment);
			commentText.setText(TicketManager.getInstance().parentInfo.comment);
			commentText.setTypeface(AppConfig.fontBold);
			commentArea.setVisibility(View.VISIBLE);
		}
		TextView copyRightText = (TextView) parentView.findViewById(R.id.tv_copyright_ss);
		copyRightText.setTypeface(AppConfig.fontBold);

		setupLinkButtons(parentView);
		setupCoupon(parentView);
	}

	private void setupLinkButtons(final View parentView) {
		ImageView noticeBut = (ImageView) parentView.findViewById(R.id.iv_pp_notice);
		ImageView restoreBut = (ImageView) parentView.findViewById(R.id.iv_pp_restore);
		ImageView termsBut = (ImageView) parentView.findViewById(R.id.iv_pp_terms);
		ImageView privacyBut = (ImageView) parentView.findViewById(R.id.iv_pp_privacy);

		View linkArea = parentView.findViewById(R.id.ll_pp_link_button_area);
		// Only the Korea region shows the link row, but listeners are still attached below in
		// every region.
		linkArea.setVisibility(AppConfig.appRegion == AppRegion.KOREA ? View.VISIBLE : View.GONE);

		final ImageView kakaoButton = (ImageView) parentView.findViewById(R.id.iv_pp_kakaostroy);
		final ImageView bookstoreButton = (ImageView) parentView.findViewById(R.id.iv_pp_bookstore);

		ParentPageClickListener myClickListener = new ParentPageClickListener(this, noticeBut, restoreBut, termsBut, privacyBut, kakaoButton,
				bookstoreButton);

		noticeBut.setOnClickListener(myClickListener);
		restoreBut.setOnClickListener(myClickListener);
		termsBut.setOnClickListener(myClickListener);
		privacyBut.setOnClickListener(myClickListener);
		kakaoButton.setOnClickListener(myClickListener);
		bookstoreButton.setOnClickListener(myClickListener);

	}

	private void setupCoupon(final View parentView) {
		// A region that is neither of these two leaves the coupon view as inflated, with no
		// listener.
		if (AppConfig.appRegion == AppRegion.WORLDWIDE) {
			parentView.findViewById(R.id.iv_pp_coupon).setVisibility(View.GONE);
		}
		else if (AppConfig.appRegion == AppRegion.KOREA) {
			View coupon = parentView.findViewById(R.id.iv_pp_coupon);
			coupon.setOnClickListener(new CouponClickListener(this, parentView));
			setupEnglishToggle(parentView);
		}
	}

	/**
	 * CouponWebListener also calls this after an unlock, so the bottom row appears at once. Each
	 * call resets the icon from the current state and replaces the toggle's listener with a new
	 * one.
	 */
	final void setupEnglishToggle(final View parentView) {
		final ImageView englishToggle = (ImageView) parentView.findViewById(R.id.pinkfong_english_on_off);
		parentView.findViewById(R.id.rl_pp_pinkfong_english_bottom).setVisibility(TeacherModeManager.getInstance().isTeacherModeUnlocked() ? View.VISIBLE : View.GONE);
		if (TeacherModeManager.getInstance().isTeacherModeActivated()) {
			englishToggle.setImageResource(R.drawable.on_button);
		}
		else {
			englishToggle.setImageResource(R.drawable.off_button);
		}
		englishToggle.setOnClickListener(new EnglishToggleListener(this, englishToggle));
	}

	private void setupMySubscription(View rootView, boolean isOn) {
		final RelativeLayout mySubscriptionArea = (RelativeLayout) rootView.findViewById(R.id.rl_pp_my_subscription);
		// The early return only hides the area and leaves any earlier rows in it untouched.
		if (!isOn) {
			mySubscriptionArea.setVisibility(View.GONE);
			return;
		}

		TextView myTextView = (TextView) rootView.findViewById(R.id.tv_my_subscription);
		SubscriptionInfoView view;
		// The rows of an earlier refresh are taken out first: each selected ticket shows once.
		for (int i = mySubscriptionArea.getChildCount() - 1; i >= 0; i--) {
			if (mySubscriptionArea.getChildAt(i) instanceof SubscriptionInfoView) {
				mySubscriptionArea.removeViewAt(i);
			}
		}
		// Starting from the heading's id places the first row under the heading.
		int above = R.id.tv_my_subscription;
		for (Ticket ticket : TicketManager.getInstance().tickets) {
			if (ticket == null || !ticket.selected) {
				continue;
			}
			// The cast below requires this new view to already carry RelativeLayout.LayoutParams
			// before it is added.
			view = new SubscriptionInfoView(getActivity(), ticket);
			// Each row goes under the heading or the row before it.
			view.setId(View.generateViewId());
			((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, above);
			// Example: with two selected tickets, row one goes BELOW the heading and row two goes
			// BELOW row one's generated id.
			above = view.getId();
			mySubscriptionArea.addView(view);
		}

		myTextView.setTypeface(AppConfig.fontBold);
		mySubscriptionArea.setVisibility(View.VISIBLE);
	}

	private void setupTicketArea(View rootView, boolean isOn) {
		TvTicketViewArea tvArea = (TvTicketViewArea) rootView.findViewById(R.id.parent_page_ticket_area);

		if (!isOn) {
			tvArea.setVisibility(View.GONE);
			return;
		}

		// The area is cleared before filling, because refresh rebinds this same area.
		tvArea.clearTickets();

		for (Ticket ticket : TicketManager.getInstance().tickets) {
			// As in setupMySubscription, null entries are skipped here.
			if (ticket == null || !ticket.isVisible()) {
				continue;
			}
			tvArea.addTicket(ticket);
		}

		tvArea.setVisibility(View.VISIBLE);
	}

	final void restorePurchases() {
		// RestoreAllListener receives the result and calls refresh only when the processed count
		// is above zero.
		SubscriptionManager.getInstance().startRestore(getActivity(), new RestoreAllListener(this));
	}

	void purchaseProduct(Ticket product) {
		// The coupon and QR paths use this. On result 0, SubscribeListener posts
		// MutableFlag(true), which leads back to refresh.
		SubscriptionManager.getInstance().startPurchase(getActivity(), product, new SubscribeListener(this));
	}

	final void showDuplicateDialog() {
		// Both the coupon URL interceptor and the QR dialog show this when the ticket code lacks
		// "f". The button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).setTitle(R.string.promotion_coupon_promotion_coupon_duplicate_noti).setMessage(R.string.promotion_coupon_duplicate)
				.setPositiveButton(R.string.confirm, null).show();
	}

	public void showQrPromotionDialog() {
		// The ticket code is captured now and handed to the listener, so the confirm tap acts on
		// the state at dialog creation, not at tap time.
		String subscriptionState = TicketManager.getInstance().buildTicketCode();
		String qrSource = getActivity().getIntent().getStringExtra("QrSource");
		String qrMedia = getActivity().getIntent().getStringExtra("QrMedia");
		String qrIap = getActivity().getIntent().getStringExtra("QrIap");

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
		dialog.setTitle(R.string.promotion_coupon_noti);
		dialog.setMessage(R.string.promotion_coupon);

		dialog.setPositiveButton(R.string.confirm, new PromotionDialogListener(this, qrMedia, qrSource, qrIap, subscriptionState));

		// Back presses and outside taps do not close the dialog, which leaves the confirm button
		// as the only way out.
		dialog.setCancelable(false);
		dialog.show();
	}

	final void refresh() {
		// The order matters: channel flags first, then the visibility flags, then the rebind that
		// reads them. This needs onCreateView to have set rootView first.
		TicketManager.getInstance().applyChannelFlags();
		updateSubscriptionState();
		bindViews(rootView);
	}

	@Subscribe
	public void onEventMainThread(MutableFlag event) {
		if (event.isEnabled()) {
			refresh();
			// The flag is cleared on the posted object after the refresh, so a later check of the
			// same object sees it disabled. An event that arrives already disabled does nothing.
			event.setEnabled(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// This runs only on becoming visible. It logs a screen view plus one impression per
		// selected, non-null ticket, and a null ticket list logs only the screen view.
		if (isVisibleToUser) {
			AnalyticsHelper.getInstance().sendParentScreenView();

			if (TicketManager.getInstance().tickets != null) {
				for (Ticket ticket : TicketManager.getInstance().tickets) {
					if (ticket == null || !ticket.selected) {
						continue;
					}
					AnalyticsHelper.getInstance().sendProductImpressionEvent(ticket);
				}
			}
		}
	}
}
