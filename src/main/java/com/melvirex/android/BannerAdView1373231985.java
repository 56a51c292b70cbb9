/*
 * Shows server banner ads one at a time through a view flipper. Attaching to a window registers
 * the install receiver and starts a fetch on a background thread. refreshBanner renders whatever
 * currentAd holds in a new web view, swaps it in, and sets a timer for the next load and for
 * expiry. hideAd swaps in an empty ad that keeps the reload delay, then posts an update to the
 * main-thread handler. currentAd and fetching are volatile because the fetch thread and the
 * Timer's own thread also reach them.
 */
package com.melvirex.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.Timer;

/**
 * Shows the server's banner ads, one after another, in a web view.
 */
public class BannerAdView1373231985 extends RelativeLayout {
	final Context context;
	/**
	 * Read from the "demomode" attribute with no namespace. It is false when the view is built
	 * from code or the attribute is absent.
	 */
	boolean demoMode;
	volatile BannerAd currentAd;
	/**
	 * Uses the main looper, so runnables posted from the fetch and timer threads touch views on
	 * the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	final BannerAdUpdater showAdRunnable = new BannerAdUpdater(this);
	final BannerAdUpdater updateAdRunnable = new BannerAdUpdater(this);
	/**
	 * loadNextAd starts a new fetch thread only while this is null.
	 */
	volatile Thread fetching;
	boolean moved;
	boolean mIsInForeground;
	private final BannerViewFlipper flipper;
	private BannerInstallReceiver installReceiver;
	private Timer timer;

	public BannerAdView1373231985(Context context) {
		this(context, null);
	}

	public BannerAdView1373231985(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		demoMode = attrs != null && attrs.getAttributeBooleanValue(null, "demomode", false);
		flipper = new BannerViewFlipper(this, context);
		addView(flipper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A fresh receiver is made on each attach, so the unregister on detach matches the one
		// registered here.
		installReceiver = new BannerInstallReceiver(this);
		IntentFilter filter = new IntentFilter("com.pushbox.action.ACTION_INSTALL");
		// On API 33 and up the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(installReceiver, filter);
		}
		resume();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(installReceiver);
		// Cancelling drops any pending load and hide tasks. The field stays non-null, and
		// refreshBanner replaces it with a new Timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		mIsInForeground = visibility == VISIBLE;
	}

	void resume() {
		loadNextAd();
	}

	synchronized void loadNextAd() {
		// synchronized together with this null check allows only one thread to be started at a
		// time, even when attach and the load timer call in together.
		if (fetching == null) {
			fetching = new Thread(new BannerMessageFetcher(this));
			fetching.start();
		}
	}

	/**
	 * Shows currentAd, or hides the view when it has nothing to show, then schedules the next load
	 * and the hiding at its expiry time.
	 */
	void refreshBanner() {
		// Read once into a local, because another thread may replace currentAd while this method
		// runs.
		BannerAd ad = currentAd;
		WebView webView = null;
		if (ad.getBannerurl() != null) {
			webView = new WebView(context);
			webView.loadUrl(ad.getBannerurl());
		} else if (ad.getBannerimageurl() != null) {
			String size = "";
			// Size attributes are added only when both values are positive. For example, 320 and
			// 50 give width="320" height="50"; otherwise the image keeps its own size.
			if (ad.getBannerWidth() > 0 && ad.getBannerHeight() > 0) {
				size = " width=\"" + ad.getBannerWidth() + "\" height=\"" + ad.getBannerHeight() + "\"";
			}
			webView = new WebView(context);
			webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img src=\"" + ad.getBannerimageurl()
					+ "\"" + size + "></body></html>", "text/html", "UTF-8", null);
		}
		if (webView != null) {
			webView.setWebViewClient(new BannerWebViewClient(this));
			webView.setOnTouchListener(new BannerTouchListener(this));
			// The new page is added and shown before index 0 is removed, so the flipper keeps at
			// most one web view. Example: with an old view, add gives 2, showNext shows the new
			// one, removeViewAt(0) leaves 1.
			flipper.addView(webView);
			flipper.showNext();
			if (flipper.getChildCount() > 1) {
				flipper.removeViewAt(0);
			}
			setVisibility(VISIBLE);
		} else {
			// An ad with neither url, such as hideAd's empty ad, collapses the view.
			setVisibility(GONE);
		}
		// A detached view gets no new timer, so no further loads happen until the next attach
		// calls resume.
		if (!isAttachedToWindow()) {
			return;
		}
		if (timer != null) {
			timer.cancel();
		}
		// The Timer is a daemon, so it does not keep the process alive. The old one is cancelled
		// first so schedules do not pile up.
		timer = new Timer(true);
		timer.schedule(new LoadNextAdTask(this), ad.getNextmessagecheck());
		if (ad.getExpirytime() > 0) {
			// This is an absolute Date, so an expiry already in the past runs the hide task at
			// once.
			timer.schedule(new HideAdTask(this), new Date(ad.getExpirytime()));
		}
	}

	void hideAd() {
		// The empty ad has no urls or creative id. Only the reload delay is copied, so the next
		// load is still scheduled.
		BannerAd empty = new BannerAd();
		empty.setNextmessagecheck(currentAd.getNextmessagecheck());
		currentAd = empty;
		handler.post(updateAdRunnable);
	}

	void recordClick() {
		Intent click = new Intent(context, Service1373231985.class);
		click.putExtra("type", "click");
		click.putExtra("creativeid", currentAd.getCreativeId());
		context.startService(click);
	}

	void openAction() {
		context.startActivity(currentAd.createIntent());
	}
}
