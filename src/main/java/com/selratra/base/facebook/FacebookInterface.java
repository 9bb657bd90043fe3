/*
 * Bridges script calls to a FacebookBean held by AppActivity and sends results back into the
 * script engine as calls to named functions. Each action fetches the bean and does nothing if it
 * is null. Otherwise it posts the work to the activity's main handler with a 48 ms delay (50 for
 * deleteRequestId). Results come back through the nested callback interfaces and pass through
 * runOnResume and then runOnGLThreadDelay before scriptCallback evaluates a call like name('arg');
 * through the Cocos2d-x JS bridge. The script function names are static fields stored by the
 * set*Callback methods and must be set before a result arrives.
 */
package com.selratra.base.facebook;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FacebookInterface {
	protected static int sendInvitesCallback = -1;
	public static String SIG = "FacebookInterface";
	/**
	 * Holds the name of the script function that receives the access token. It is null until
	 * setLoginCallback runs, and in that case scriptCallback logs an error instead of evaluating
	 * anything.
	 */
	protected static String loginCallback=null;
	protected static String getRequestIdCallback;
	protected static String shareFeedCallback;
	protected static String getUnauthorizedFriendsCallback;
	/**
	 * Builds a one-statement script call from a function name and an optional argument, then
	 * evaluates it. A null or empty argument produces a call with no arguments, so an empty result
	 * string reaches the script as func() rather than func(''). For example, func "onLogin" with
	 * argument "it's" gives onLogin('it\'s');.
	 */
	protected static void scriptCallback(final String func, final String argument) {
		if (func != null && func.length() > 0) {
			String script;
			if (argument != null
					&& argument.length() > 0) {
				Log.d(SIG, "scriptCallback in fb interface with params, func ="
						+ func);
				// Escape the argument so it stays inside the single-quoted JS string literal
				String escaped = argument.replace("\\", "\\\\")
						.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
				script = func + "('" + escaped + "');";
			} else {
				Log.d(SIG, "scriptCallback in fb interface no params, func ="
						+ func);
				script = func + "();";
			}
			Cocos2dxJavascriptJavaBridge.evalString(script);
		} else {
			// A null or empty name means the matching setter has not been called yet, so the
			// result is dropped after this log line.
			Log.e(SIG, "scriptCallback error funcName null");
		}
	}
	/**
	 * Scans every installed application for one fixed package id, stopping at the first match. The
	 * cost is linear in the number of installed apps, and the scan runs on whichever thread called
	 * sendMessengerMsg.
	 */
	private static boolean checkMsgInstalled() {
		PackageManager pm = AppActivity.getContext().getPackageManager();

		boolean bExist = false;
		List<ApplicationInfo> appList = pm
				.getInstalledApplications(0);

		for (ApplicationInfo appInfo : appList) {
			String packageName = appInfo.packageName;
			if (packageName.equals("com.facebook.orca")) {
				bExist = true;
				break;
			}
		}
		return bExist;

	}

	/**
	 * Each callback interface carries one string from the bean back into this class. The anonymous
	 * implementations below forward that string toward the matching script function.
	 */
	public interface LoginCallback{
		void call(String accessToken);
		
	}
	public interface ShareFeedCallback{
		void call(String result);
	}
	public interface SendInvitesCallback{
		void call(String result);
	}
	public interface GetUnauthorizedFriendsCallback{
		void call(String result);
	}
	public interface GetRequestIdCallback{
		void call(String result);
	}
	/**
	 * Starts the bean's login 48 ms later on the main handler. The token arrives through
	 * LoginCallback and is handed on through runOnResume and runOnGLThreadDelay before it reaches
	 * the script.
	 */
	public static void login() {
		Log.d(SIG, "FacebookInterface login");
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (facebookBean != null) {

			AppActivity
					.getContext()
					.getMainHandler()
					.postDelayed(new Runnable() {
						@Override
						public void run() {
							facebookBean.login(new LoginCallback() {
								@Override
								public void call(final String accessToken) {
									Log.d(SIG, "LoginCallback");
									Log.d(SIG, "LoginCallback," + Thread.currentThread().getId());
									// The activity can be gone by the time the bean answers.
									// Without this check the chained getContext() calls would
									// throw NullPointerException, so the token is dropped instead.
									if (AppActivity.getContext() != null) {
										Log.d(SIG, "FacebookInterface login 1");
										AppActivity.getContext().runOnResume(
												new Runnable() {
													@Override
													public void run() {
														Log.d(SIG, "FacebookInterface login 2");
														AppActivity
																.getContext()
																.runOnGLThreadDelay(
																		new Runnable() {
																			@Override
																			public void run() {
																				// loginCallback is read here, when the last runnable
																				// runs, not when login() was called. A
																				// setLoginCallback made in between therefore changes
																				// which function receives this token.
																				Log.d(SIG,
																						"Call lua function loginCallback "
																								+ loginCallback);
																				scriptCallback(
																						loginCallback,
																						accessToken);
																			}
																		}, 48);
													}
												});
									}
								}
							});
						}
					}, 48);
		}

	}

	public static void logout() {
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "Facebook logout begin.");
					facebookBean.logout();
					Log.d(SIG, "Facebook logout end.");
				}
			}, 48);
		}
	}

	/**
	 * The install check runs first, on the caller's thread. If the package is missing, its store
	 * page opens instead and msg is discarded. If the package is present but there is no bean,
	 * nothing happens.
	 */
	public static void sendMessengerMsg(final String msg) {
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (checkMsgInstalled()) {
			if (facebookBean != null) {
				AppActivity.getContext().getMainHandler()
						.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.d(SIG, "Facebook sendMessengerMsg begin.");
								facebookBean.sendMessengerMsg(msg);
								Log.d(SIG, "Facebook sendMessengerMsg end.");
							}
						}, 48);
			}
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri
					.parse("market://details?id=com.facebook.orca"));
			AppActivity.getContext().startActivity(i);

		}

	}

	public static void logPurchase(final Number costNum, final String currency) {
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "Facebook logPurchase begin.");
					facebookBean.logPurchase(costNum, currency);
					Log.d(SIG, "Facebook logPurchase end.");
				}
			}, 48);
		}
	}

	/**
	 * limit is passed to the bean as the string received, without parsing. The friends result
	 * follows the same resume-then-GL chain as login and goes to getUnauthorizedFriendsCallback.
	 */
	public static void getUnauthorizedFriends(final String limit) {
		final FacebookBean facebookBean = AppActivity.getContext().getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					facebookBean.getUnauthorizedFriends(limit, new GetUnauthorizedFriendsCallback(){

						@Override
						public void call(final String unauthorized_friends) {
							if (AppActivity.getContext() != null) {
								AppActivity.getContext().runOnResume(new Runnable() {
									@Override
									public void run() {
										AppActivity.getContext().runOnGLThreadDelay(new Runnable() {

											@Override
											public void run() {
												Log.d(SIG, 
														"Call lua function getUnauthorizedFriendsCallback " + getUnauthorizedFriendsCallback + ",result=" + unauthorized_friends);
												scriptCallback(getUnauthorizedFriendsCallback, unauthorized_friends);

											}

										}, 48);
									}
								});
							}

						}
						
					});
				}
			}, 48);
		}
	}

	/**
	 * feedParams goes to the bean as one opaque string. The result returns through the same
	 * resume-then-GL chain as login and is sent to shareFeedCallback.
	 */
	public static void shareFeed(final String feedParams) {
		final FacebookBean facebookBean = AppActivity.getContext().getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					facebookBean.shareFeed(feedParams, new ShareFeedCallback() {

						@Override
						public void call(final String result) {
							Log.d(SIG, "ShareFeedCallback "+Thread.currentThread().getId());
							if (AppActivity.getContext() != null) {
								AppActivity.getContext().runOnResume(new Runnable() {
									@Override
									public void run() {
										AppActivity.getContext().runOnGLThreadDelay(new Runnable() {

											@Override
											public void run() {
												Log.d(SIG, 
														"Call lua function shareFeedResultCallback " + shareFeedCallback + ",result=" + result);
												scriptCallback(shareFeedCallback, result);

											}

										}, 48);
									}
								});
							}
						}

					});
				}
			}, 48);
		}
	}

	/**
	 * These setters only store a script function name and can be called at any time. The value in
	 * force when a result's final runnable runs is the one used.
	 */
	public static void setLoginCallback(final String func) {
		FacebookInterface.loginCallback = func;
	}

	public static void setShareFeedCallback(final String func) {
		FacebookInterface.shareFeedCallback = func;
	}
	public static void setSendInvitesCallback(final int func) {
		FacebookInterface.sendInvitesCallback = func;
	}

	public static void setGetUnauthorizedFriendsCallback(final String func) {
		FacebookInterface.getUnauthorizedFriendsCallback = func;
	}

	public static void setGetRequestIdCallback(final String func) {
		FacebookInterface.getRequestIdCallback = func;
	}
	/**
	 * Follows the same chain as shareFeed, except that the final runOnGLThreadDelay step passes a
	 * delay of 50 instead of 48.
	 */
	public static void getRequestId() {
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					facebookBean.getRequestId(new GetRequestIdCallback(){

						@Override
						public void call(final String result) {
							Log.d(SIG, "GetRequestIdCallback "+Thread.currentThread().getId());
							if (AppActivity.getContext() != null) {
								AppActivity.getContext().runOnResume(new Runnable() {
									@Override
									public void run() {
										AppActivity.getContext().runOnGLThreadDelay(new Runnable() {

											@Override
											public void run() {
												Log.d(SIG, 
														"Call lua function getRequestIdCallback " + getRequestIdCallback + ",result=" + result);
												scriptCallback(getRequestIdCallback, result);

											}

										}, 50);
									}
								});
							}

						}
						
					});
				}
			}, 48);
		}
	}
	/**
	 * The four strings go to the bean in the order message, recipients, title, call-to-action.
	 * They are captured by the anonymous Runnable, so they must stay effectively final.
	 */
	public static void sendInvites(String message, String to,String titleMsg,String callToActionMsg){
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if (facebookBean != null) {
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					facebookBean.sendInvites(message, to,titleMsg,callToActionMsg,new SendInvitesCallback() {
						
						@Override
						public void call(final String result) {
							Log.d(SIG, "SendInvitesCallback "+Thread.currentThread().getId());
							if (AppActivity.getContext() != null) {
								AppActivity.getContext().runOnResume(new Runnable() {
									@Override
									public void run() {
										AppActivity.getContext().runOnGLThreadDelay(new Runnable() {

											@Override
											public void run() {
												Log.d(SIG, 
														"Call lua function sendInvitesCallback " + sendInvitesCallback + ",result=" + result);

											}

										}, 48);
									}
								});
							}
						}
					});
				}
			}, 48);
		}
		
	};
	/**
	 * Posts deletion of one request id with a 50 ms delay. No callback reports the outcome back to
	 * the script.
	 */
	public static void deleteRequestId(String requestId){
		final FacebookBean facebookBean = AppActivity.getContext()
				.getFacebookBean();
		if(facebookBean!=null){
			AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "facebookBean deleteRequestId begin, requestId ="+requestId);
					facebookBean.deleteRequestId(requestId);
					
				}
			}, 50);
		}
		
	}
}
