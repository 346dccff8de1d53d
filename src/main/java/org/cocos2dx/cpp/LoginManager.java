/*
 * Connects native game code to Firebase Authentication. It signs players in anonymously as
 * visitors, or with a Google or Facebook credential, and reports each outcome through native
 * callbacks. init must run first, because it builds the Google sign-in client and caches the
 * FirebaseAuth instance that IsFirbaseLoggedin reads. For Google and Facebook, a link method first
 * tries to attach the credential to the current Firebase user; when there is no user, the link
 * fails or no uid comes back, it falls back to a plain sign-in. A Google credential rejected as
 * invalid opens the interactive sign-in screen, and its result comes back through onActivityResult
 * into the same sign-in path.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.mimenix.cooking.crazy.burger.wala.games.R;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qxplay.playcity.bridge.CTLogger;

public class LoginManager{
	private static final String TAG = "--java---GoogleAuth--"; 
	/**
	 * Only IsFirbaseLoggedin reads this cached instance, so init or onStart must have run before
	 * that call; until then the field is null.
	 */
	private static FirebaseAuth mAuth;
	
	/**
	 * Built in init and used only by signInGoogle to create the interactive sign-in intent.
	 */
	private static GoogleSignInClient mGoogleSignInClient;
	/**
	 * Holds the uid of the last successful link, sign-in or visitor login. It starts empty and
	 * FirebaseLogout does not reset it.
	 */
	private static String mUserFirebaseID = "";

	/**
	 * requestIdToken is what makes GoogleSignInAccount.getIdToken return a token; without it, both
	 * Google paths would get no token and return without calling back.
	 */
	public static void init(){
		// Google sign-in client requesting an ID token for Firebase
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(AppActivity._activity.getString(R.string.web_client_id))
				.requestEmail()
				.build();
		mGoogleSignInClient = GoogleSignIn.getClient(AppActivity._activity, gso);
		
		mAuth = FirebaseAuth.getInstance();
	}
	
	/**
	 * Re-fetches the FirebaseAuth singleton so mAuth is set even when init has not run.
	 */
	public static void onStart(){
		mAuth = FirebaseAuth.getInstance();
	}
	
	/**
	 * Anonymous visitor accounts also count as logged in here, since any current user is enough.
	 */
	public static boolean IsFirbaseLoggedin(){
		return mAuth.getCurrentUser() != null;
	}
	
	public static boolean isFacebookLoggedin(){
		return FacebookX.isLoggedIn();
	}
	/**
	 * Facebook is checked before Google. The return value means a sign-in was started, not that it
	 * succeeded; the result arrives later through firebaseLoginCallback.
	 */
	public static boolean CheckFirebaseLogin(){
		CTLogger.devWithTag(TAG, "CheckFirebaseLogin");
		if (isFacebookLoggedin()) {
			CTLogger.devWithTag(TAG, "CheckFirebaseLogin with Facebook");
			FirebaseLoginWithFacebook(false);
			return true;
		} else if (Common.IsGoogleLoggedin()){
			CTLogger.devWithTag(TAG, "CheckFirebaseLogin with Google");
			FirebaseLoginWithGoogle(false);
			return true;
		}
		return false;
	}
	
	/**
	 * true links the Facebook credential to the existing Firebase user so that the visitor keeps
	 * the same uid; false signs in directly.
	 */
	public static void FirebaseLoginWithFacebook(boolean is_visitor) {
		Log.d(TAG, "-----java-----FirebaseLoginWith Facebook---------is_visitor-" + is_visitor);
		if (is_visitor) {
			FIRAuthLinkWithFacebook();
		}else{
			FIRAuthLoginWithFacebook();
		}
	}

	/**
	 * is_visitor is only logged: a cached account's token always goes through the link path. With
	 * no cached account nothing happens, and no callback fires.
	 */
	public static void FirebaseLoginWithGoogle(boolean is_visitor) {
		Log.d(TAG, "-----java-----FirebaseLoginWith Google---------is_visitor-" + is_visitor);
		GoogleSignInAccount firebaseAccount = GoogleSignIn.getLastSignedInAccount(AppActivity._activity);
		if (firebaseAccount != null) {
			Log.d(TAG, "-----java-----FirebaseLoginWith Google---------cached account");
			FIRAuthLinkWithGoogle(firebaseAccount.getIdToken());
		}else{
		}
	}
	
	
	/**
	 * A null or empty token returns without any callback. When a user is signed in, a successful
	 * link that yields a uid reports that user. Every other outcome, including the case with no
	 * current user, falls back to FIRAuthLoginWithGoogle with the same token.
	 */
	public static void FIRAuthLinkWithGoogle(final String idToken){
		if (idToken == "" || idToken == null) {
			return;
		}	
		Log.d(TAG, "-----java-----FIRAuthLinkWithGoogle---------");
		AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
		if(authCredential != null){
			if(IsFirbaseLoggedin()){	
				Log.d(TAG, "-----java----google-linkWithCredential---------");
				// ##########firebase#start###############################################
				final FirebaseAuth auth = FirebaseAuth.getInstance();
				auth.getCurrentUser().linkWithCredential(authCredential)
				.addOnCompleteListener(AppActivity._activity, new OnCompleteListener<AuthResult>() {
					   @Override
					   public void onComplete(Task<AuthResult> task) {
					       if (task.isSuccessful()) {
								// Sign in success, update UI with the signed-in user's information
					    	   	FirebaseUser user = auth.getCurrentUser();
								if (user != null) {
									// Name and profile photo Url
									String uid		=	user.getUid();
									if (uid != null && !uid.equals("")) {
										String displayName	=  user.getDisplayName();
										Uri photoUrl		=  user.getPhotoUrl();
										mUserFirebaseID = uid;
										Log.d(TAG, "-----java-----FIRAuthLinkLogin-----success-----uid:" + uid + ",name:" + displayName);
										FIRAuthLoginComplete(uid, displayName, photoUrl);
										return;
									}
								}							
						    	// The link succeeded but gave no usable uid, so a plain sign-in is
						    	// tried instead.
						    	FIRAuthLoginWithGoogle(idToken);	
					       } else {
					    	   Log.d(TAG, "-----java-----FIRAuthLinkLogin-----failure-----" + task.getException());
					    	   // Any link failure falls back to signInWithCredential, which
					    	   // replaces the current Firebase user rather than merging into it.
					    	   FIRAuthLoginWithGoogle(idToken);	
					       }
					   }
				});
				// ##########firebase#end#################################################
			}else{
				FIRAuthLoginWithGoogle(idToken);	
			}
		}
	}
	
	/**
	 * Signs in with the Google ID token. The outcome always ends in either FIRAuthLoginComplete,
	 * an empty firebaseLoginCallback, or the interactive sign-in screen.
	 */
	public static void FIRAuthLoginWithGoogle(final String idToken){
		if (idToken == "" || idToken == null) {
			return;
		}	
		Log.d(TAG, "-----java-----FIRAuthLoginWithGoogle---------");
		AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
		if(authCredential != null){
			// ##########firebase#start###############################################
			final FirebaseAuth auth = FirebaseAuth.getInstance();
			Log.d(TAG, "-----java----google-signInWithCredential---------");
			auth.signInWithCredential(authCredential)
				.addOnCompleteListener(AppActivity._activity, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(Task<AuthResult> task) {
						if (task.isSuccessful()) {
							// Sign in success, update UI with the signed-in user's information
							FirebaseUser user = auth.getCurrentUser();
							if (user != null) {
								// Name and profile photo Url
								String uid			= user.getUid();
								if (uid != null && !uid.equals("")) {
									String displayName	=  user.getDisplayName();
									Uri photoUrl		=  user.getPhotoUrl();
									mUserFirebaseID = uid;
									Log.d(TAG, "-----java-----FIRAuthLogin-----success-----uid:" + uid + ",name:" + displayName);
									FIRAuthLoginComplete(uid, displayName, photoUrl);
									return;
								}								
							}
							// Sends an empty uid, name and photo, the same triple that every
							// failure path reports.
							firebaseLoginCallback("", "", "");
						}else{
							// The check matches the exception class name inside its toString text.
							// A rejected credential opens the sign-in screen instead of calling
							// back now; onActivityResult later calls this method again with a
							// fresh token.
							if(task.getException().toString().contains("FirebaseAuthInvalidCredentialsException")){
								signInGoogle();	
								
							}else{	
								firebaseLoginCallback("", "", "");
							} 
							Log.d(TAG, "-----java----google-signInWithCredential-----failure-----" + task.getException());
						}
					}
				});
			// ##########firebase#end#################################################
	    }
	}
	
	/**
	 * Reads the current Facebook access token without a null check, so a Facebook session must
	 * already exist. The link and fallback logic mirrors FIRAuthLinkWithGoogle.
	 */
	public static void FIRAuthLinkWithFacebook(){
		AuthCredential authCredential = FacebookAuthProvider.getCredential(AccessToken.getCurrentAccessToken().getToken());
		if (authCredential != null) {
			if(IsFirbaseLoggedin()){	
				// ##########firebase#start###############################################
				final FirebaseAuth auth = FirebaseAuth.getInstance();
				auth.getCurrentUser().linkWithCredential(authCredential)
						.addOnCompleteListener(AppActivity._activity, new OnCompleteListener<AuthResult>() {
							@Override
							public void onComplete(Task<AuthResult> task) {
								if (task.isSuccessful()) {
									// Sign in success, update UI with the signed-in user's information
									FirebaseUser user = auth.getCurrentUser();
									if (user != null) {
										// Name and profile photo Url
										String uid			= user.getUid();
										if (uid != null && !uid.equals("")) {
											String displayName	=  user.getDisplayName();
											Uri photoUrl		=  user.getPhotoUrl();
											mUserFirebaseID = uid;
											Log.d(TAG, "-----java-----FIRAuthLinkLogin-----success-----uid:" + uid + ",name:" + displayName);
											FIRAuthLoginComplete(uid, displayName, photoUrl);
											return;
										}
									}
									// The link succeeded but gave no uid, so a direct Facebook
									// sign-in is tried.
									FIRAuthLoginWithFacebook();
								} else {
									Log.d(TAG, "-----java-----linkWithCredential-----failure-----" + task.getException());
									FIRAuthLoginWithFacebook();
								}
							}
						});
				// ##########firebase#end#################################################
			}else{
				FIRAuthLoginWithFacebook();
			}
		}
	}


	/**
	 * Returns silently, with no callback, when there is no Facebook access token or no credential
	 * can be built.
	 */
	public static void FIRAuthLoginWithFacebook() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken == null){
			return;
		}
		
		AuthCredential authCredential = FacebookAuthProvider.getCredential(accessToken.getToken());
		if (authCredential == null) {
			return;
		}
		// ##########firebase#start###############################################
		final FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.signInWithCredential(authCredential)
				.addOnCompleteListener(AppActivity._activity, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(Task<AuthResult> task) {
						if (task.isSuccessful()) {
							// Sign in success, update UI with the signed-in user's information
							FirebaseUser user = auth.getCurrentUser();
							if (user != null) {
								// Name and profile photo Url
								String uid			= user.getUid();
								if (uid != null && !uid.equals("")) {
									String displayName	= user.getDisplayName();
									Uri photoUrl		= user.getPhotoUrl();
									mUserFirebaseID = uid;
									Log.d(TAG, "-----java-----FIRAuthLogin-----success-----uid:" + uid + ",name:" + displayName);
									FIRAuthLoginComplete(uid, displayName, photoUrl);
									return;
								}
							}
							firebaseLoginCallback("", "", "");
						} else {
							Log.d(TAG, "-----java----facebook-signInWithCredential-----failure-----" + task.getException());

							firebaseLoginCallback("", "", "");
						}
					}
				});
		// ##########firebase#end#################################################
	}

	
	/**
	 * Native code receives only the path part of the photo URL, or an empty string when there is
	 * no photo. The Crashlytics user id then gets the database group appended; uid "abc" with
	 * group "g1" becomes "abc - g1". This happens after the callback, so native code still gets
	 * the plain uid.
	 */
	public static void FIRAuthLoginComplete(String uid, String displayName, Uri photoUrl){
		Log.d(TAG, "-----java-----FirebaseLogin-----success-----uid:" + uid + ",name:" + displayName + ",photo" + photoUrl);
		
		if (photoUrl != null) {
			firebaseLoginCallback(uid, displayName, photoUrl.getPath());
		} else {
			firebaseLoginCallback(uid, displayName, "");	
		}
		
		if (DatabaseManager.database_group_.contentEquals("")) {	
			FirebaseCrashlytics.getInstance().setUserId(uid);
		} else {
			uid += " - " + DatabaseManager.database_group_;
			FirebaseCrashlytics.getInstance().setUserId(uid);
		}
		
		// Native code supplies the local file path for the profile image. An empty answer, or a
		// photo URL with an empty path, skips the download.
		String ret = getUsrPhotoPathCallback();
		if (!"".equals(ret) && photoUrl != null && !"".equals(photoUrl.getPath())) {
			// The full URL plus "?type=large" is downloaded to the path native code supplied.
			Common.loadImg(photoUrl + "?type=large", ret);
		}
	}

	
	/**
	 * Signs out of Firebase only; the Google client and the Facebook session are left untouched.
	 * Always returns true.
	 */
	public static boolean FirebaseLogout(){
		FirebaseAuth.getInstance().signOut();
		return true;
	}

	/**
	 * On success, reports the uid together with the anonymous flag and sets the Crashlytics user
	 * id to the bare uid, with no group suffix. On failure or a missing uid, reports an empty uid
	 * and false.
	 */
	public static void VisitorLogin(){	
		Log.d(TAG, "-----java-----VisitorLogin-----start");
		final FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.signInAnonymously().addOnCompleteListener(AppActivity._activity, new OnCompleteListener<AuthResult>() {
		        @Override
		        public void onComplete(Task<AuthResult> task) {
		            if (task.isSuccessful()) {
		            	FirebaseUser user = auth.getCurrentUser();
						if (user != null) {
							String uid	= user.getUid();
							if (uid != null && !uid.equals("")) {
								boolean isAnonymous		= user.isAnonymous();
				            	
				            	mUserFirebaseID = uid;
								Log.d(TAG, "-----java-----VisitorLogin-----success-----uid:" + uid);

								firebaseVisitorLoginCallback(uid, isAnonymous);
								FirebaseCrashlytics.getInstance().setUserId(uid);
								return;
							}
						}	
		            	firebaseVisitorLoginCallback("", false);
		            }else {
		            	 Log.d(TAG, "-----java-----VisitorLogin-----failure-----" + task.getException());
		            	 firebaseVisitorLoginCallback("", false);
		            }
		        }
		});
	}
	
	/**
	 * Runs on the GL thread through runOnGLThread. Request code 9002 must match the check in
	 * onActivityResult, or the result is ignored.
	 */
	private static void signInGoogle() {
	    AppActivity._activity.runOnGLThread(new Runnable(){
	        public void run(){
	    		Intent signInIntent = LoginManager.mGoogleSignInClient.getSignInIntent();
	    		AppActivity._activity.startActivityForResult(signInIntent, 9002);
	        }
	    });
	}


	/**
	 * The activity must forward its results here; any request code other than 9002 is ignored.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
		if (requestCode == 9002) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// Google Sign In was successful, authenticate with Firebase
				GoogleSignInAccount account = task.getResult(ApiException.class);
				Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
				// The fresh token goes straight to sign-in, not to the link path, so any anonymous
				// user is replaced.
				FIRAuthLoginWithGoogle(account.getIdToken());
			} catch (ApiException e) {
				// Google Sign In failed, update UI appropriately
				Log.w(TAG, "Google sign in failed", e);
				firebaseLoginCallback("", "", "");
			}
		}
	}
	
    /**
     * These are implemented on the native side. The Task listeners and onActivityResult call them
     * from the main thread.
     */
    public static native void firebaseVisitorLoginCallback(String uid, boolean is_anonymous);
    public static native void firebaseLoginCallback(String uid, String displayname, String photoid);
    public static native String getUsrPhotoPathCallback();

	/**
	 * Returns an empty string until a login has succeeded.
	 */
	public static String getUserFirebaseID(){
		return mUserFirebaseID;
	}

	private static void updateUI(FirebaseUser user) {
	}
}
