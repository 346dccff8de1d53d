/*
 * Manages Google Play Games sign-in and links the signed-in account to YFAuthAgent and to the
 * game's callbacks in Common. Static fields hold the shared state: the client built by init, the
 * PlayersClient set by onConnected and cleared by onDisconnected, and the account id. The
 * interactive path is startSignInIntent, whose result returns through onActivityResult. The silent
 * path is signInSilently, started from onResume. Both paths store the id, log in through
 * YFAuthAgent, report to Common and fetch the current player. init must run before
 * startSignInIntent or signOut uses the client.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.mimenix.cooking.crazy.burger.wala.games.R;
import com.fineboost.auth.AuthCallBack;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.SType;
import com.fineboost.auth.m.YFUser;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.qxplay.playcity.bridge.CTLogger;

public class GoogleServicesManager {

    public static final String TAG = "GoogleServicesManager";

    /**
     * Built by init with an ID token request, the games snapshot scope and email, and null until
     * then; signInSilently builds its own client with the default games options instead.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Non-null only between onConnected and the next onDisconnected, and handed out by
     * getCurrentUser.
     */
    private static PlayersClient mPlayersClient;
    /**
     * Empty until a sign-in succeeds. It is set before the YFAuthAgent login starts and reset to
     * empty only by a successful signOut, so a failed silent sign-in leaves the previous value.
     */
    private static String mAccountId = "";
    /**
     * Request code that ties the activity started by startSignInIntent to its result in
     * onActivityResult.
     */
    private static final int RC_REQUEST = 9101;


    /**
     * Reads web_client_id from the activity's string resources, so the account returned by
     * interactive sign-in carries an ID token for LoginManager.FIRAuthLoginWithGoogle.
     */
    public static void init() {
        CTLogger.devWithTag(TAG, "init");

        // Create the client used to sign in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestIdToken(AppActivity._activity.getString(R.string.web_client_id))
                .requestScopes(Games.SCOPE_GAMES_SNAPSHOTS)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(AppActivity._activity, gso);
    }

    public static void onResume() {
        CTLogger.devWithTag(TAG, "onResume");
        // On the PC channel the silent attempt runs on every resume. Otherwise it runs only when
        // an earlier interactive sign-in stored the is_google_play_services_logged_in flag, which
        // signOut clears. Neither case prompts the player.
        if (Common.isGooglePCChannel()) {
            CTLogger.devWithTag(TAG, "isGooglePCChannel signInSilently");
            signInSilently();
        } else if (AppActivity.getShared().getBoolean("is_google_play_services_logged_in", false)) {
            CTLogger.devWithTag(TAG, "is_google_play_services_loggedin signInSilently");
            signInSilently();
        }
    }

    /**
     * Checks the account cached by the sign-in library, not mAccountId, so it can be true before
     * this class has handled any sign-in in the current process.
     */
    public static boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(AppActivity._activity) != null;
    }

    public static void startSignInIntent() {
        CTLogger.devWithTag(TAG, "startSignInIntent");
        // Throws if init has not run, because mGoogleSignInClient is still null.
        Intent intent = mGoogleSignInClient.getSignInIntent();
        AppActivity._activity.startActivityForResult(intent, RC_REQUEST);//登录
    }

    public static void signInSilently() {
        CTLogger.devWithTag(TAG, "signInSilently");
        // The work is posted to the main thread through Common.runOnMainThread, so the caller
        // returns before any sign-in starts.
        Common.runOnMainThread(new Runnable() {
            public void run() {
                CTLogger.devWithTag(TAG, "signInSilently run");
                GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                // A last account that already holds the default games scopes is taken as it is;
                // otherwise a silent sign-in runs. Either way the handler below gets the result.
                GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(AppActivity._activity);
                Task<GoogleSignInAccount> signIn = Tasks.forResult(lastAccount);
                // Example: on first launch lastAccount is null, hasPermissions returns false and
                // silentSignIn runs; once a cached account holds the games scopes, its ready-made
                // task is used and no request is made.
                if (!GoogleSignIn.hasPermissions(lastAccount, signInOption.getScopeArray())) {

                    GoogleSignInClient signInClient = GoogleSignIn.getClient(AppActivity._activity, signInOption);
                    signIn = signInClient.silentSignIn();
                }
                signIn.addOnCompleteListener(AppActivity._activity,
                        new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(Task<GoogleSignInAccount> task) {

                                if (task.isSuccessful()) {
                                    CTLogger.devWithTag(TAG, "signInSilently(): success");
                                    try {
                                        // This cannot throw because the task already succeeded;
                                        // the catch is there only because ApiException is a
                                        // checked exception.
                                        GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);
                                        mAccountId = signedInAccount.getId();

                                        CTLogger.devWithTag(TAG, "GoogleSignInAccount: " + signedInAccount.getId());
                                        CTLogger.devWithTag(TAG, "GoogleSignInAccount: " + signedInAccount.getDisplayName());
                                        CTLogger.devWithTag(TAG, "GoogleSignInAccount: " + signedInAccount.getAccount());
                                        CTLogger.devWithTag(TAG, "GoogleSignInAccount: " + signedInAccount.getEmail());
                                        CTLogger.devWithTag(TAG, "GoogleSignInAccount: " + signedInAccount.getGivenName());

                                        // Unlike the interactive path, this neither sets the
                                        // stored flag nor calls LoginManager, so a silent sign-in
                                        // does not log into Firebase. Common learns the outcome
                                        // only from this callback: success passes the account id
                                        // with code 0, and failure passes the YFAuthAgent message
                                        // and code. onConnected runs right after, without waiting
                                        // for the callback.
                                        YFAuthAgent.loginWithSocial(SType.GOOGLE, mAccountId, "cn", new AuthCallBack() {
                                            @Override
                                            public void onSuccess(YFUser user) {
                                                Log.v(TAG,"---guild---LoginYiFan onSuccess with social_userId" + user.getUserid() + " social_type:" +user.getStype());
                                                Common.HandleSignInWithGoogleServicesComplete(true,mAccountId, 0);
                                                AnalyticsManager.SetUserUniqueID();
                                                AnalyticsManager.LoginDataAccount(mAccountId,SType.GOOGLE.toString());//登录成功就要注冊玩家账号
                                            }

                                            @Override
                                            public void onFailed(int code, String message) {
                                                Log.v(TAG,"---guild---LoginYiFan error with social_userId and code: " + code + "; msg: " + message);
                                                Common.HandleSignInWithGoogleServicesComplete(false, message, code);
                                            }
                                        });
                                        // Continue with Sign-in
                                        onConnected(signedInAccount);

                                    } catch (ApiException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    CTLogger.devWithTag(TAG, "signInSilently(): failure " + task.getException());
                                    // Code -9999 with an empty message marks a failed silent
                                    // sign-in; the player then has to sign in through
                                    // startSignInIntent.
                                    Common.HandleSignInWithGoogleServicesComplete(false,"",-9999);
                                    onDisconnected();
                                    // Player will need to sign-in explicitly using via UI
                                }
                            }
                        });
            }
        });
    }

    public static void signOut() {
        CTLogger.devWithTag(TAG, "signOut");
        // When no account is cached, the failure is reported at once and the client is never
        // touched, so this case does not need init.
        if (!isSignedIn()) {
            // Player was not signed in, do not need to sign out.
            CTLogger.devWithTag(TAG, "signOut() called, but was not signed in!");
            Common.HandleSignOutWithGoogleServicesComplete(false,"");
            return;
        }
        CTLogger.devWithTag(TAG, "mGoogleSignInClient.signOut");
        mGoogleSignInClient.signOut().addOnCompleteListener(AppActivity._activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        CTLogger.devWithTag(TAG, "signOut(): " + (successful ? "success" : "failed"));
                        // Only a successful sign-out clears the account id and the stored flag,
                        // which stops onResume from retrying silent sign-in on non-PC channels; a
                        // failed one leaves all state as it was.
                        if (successful) {
                            mAccountId = "";
                            AppActivity.getShared().putBoolean("is_google_play_services_logged_in", false);
                            Common.HandleSignOutWithGoogleServicesComplete(true, "");
                            onDisconnected();
                        } else {
                            Common.HandleSignOutWithGoogleServicesComplete(false, "");
                        }
                    }
                });

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        CTLogger.devWithTag(TAG, "onActivityResult");
        // Any other request code is ignored, so the activity can pass every result here.
        if (requestCode == RC_REQUEST) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                CTLogger.devWithTag(TAG, "onActivityResult success");
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                try {
                    mAccountId = signedInAccount.getId();

                    CTLogger.devWithTag(TAG, "GoogleSignInAccount:" + signedInAccount.getId());
                    CTLogger.devWithTag(TAG, "GoogleSignInAccount:" + signedInAccount.getDisplayName());
                    CTLogger.devWithTag(TAG, "GoogleSignInAccount:" + signedInAccount.getAccount());
                    CTLogger.devWithTag(TAG, "GoogleSignInAccount:" + signedInAccount.getEmail());
                    CTLogger.devWithTag(TAG, "GoogleSignInAccount:" + signedInAccount.getGivenName());
                
                    // The flag is stored before either login, so the next onResume retries
                    // silently even if the YFAuthAgent login later fails.
                    AppActivity.getShared().putBoolean("is_google_play_services_logged_in", true);
                    // Needs the ID token requested in init. It is called apart from the
                    // YFAuthAgent login, and only that login's result decides what Common is told.
                    LoginManager.FIRAuthLoginWithGoogle(signedInAccount.getIdToken());

                    YFAuthAgent.loginWithSocial(SType.GOOGLE, mAccountId, "cn", new AuthCallBack() {
                        @Override
                        public void onSuccess(YFUser user) {
                            Log.v(TAG,"---guild---LoginYiFan onSuccess with social_userId" + user.getUserid() + " social_type:" +user.getStype());
                            Common.HandleSignInWithGoogleServicesComplete(true,signedInAccount.getId(), 0);
                            AnalyticsManager.SetUserUniqueID();
                            AnalyticsManager.LoginDataAccount(mAccountId,SType.GOOGLE.toString());//登录成功就要注冊玩家账号
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            Log.v(TAG,"---guild---LoginYiFan error with social_userId and code: " + code + "; msg: " + message);
                            Common.HandleSignInWithGoogleServicesComplete(false, message, code);
                        }
                    });

                    onConnected(signedInAccount);

                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message == null || message.isEmpty()) {
                        message = "There was an issue with sign in.  Please try again later.";
                    }
                    CTLogger.devWithTag(TAG, "Sign in Google Services onActivityResult message: " + message);
                    Common.HandleSignInWithGoogleServicesComplete(false, message, -10000);
                    onDisconnected();
                }

            } else {
                CTLogger.devWithTag(TAG, "onActivityResult failed");
            
                // A cancelled or failed sign-in activity is reported with code -10001, and a
                // missing status message falls back to the same generic text.
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = "There was an issue with sign in.  Please try again later.";
                }
                CTLogger.devWithTag(TAG, "Sign in Google Services onActivityResult message: " + message);
                Common.HandleSignInWithGoogleServicesComplete(false, message,  -10001);
            
                onDisconnected();
            }
        }
    }

    

    /**
     * Keeps a PlayersClient for the signed-in account; the current player's name and id are only
     * logged, not stored.
     */
    public static void onConnected(GoogleSignInAccount googleSignInAccount) {
            CTLogger.devWithTag(TAG, "onConnected(): connected to Google APIs");

            mPlayersClient = Games.getPlayersClient(AppActivity._activity, googleSignInAccount);
            mPlayersClient.getCurrentPlayer()
                    .addOnCompleteListener( new OnCompleteListener<Player>() {
                @Override
                public void onComplete(Task<Player> task) {
                    if (task.isSuccessful()) {
                        String playerName = task.getResult().getDisplayName();
                        String playerId = task.getResult().getPlayerId();

                        CTLogger.devWithTag(TAG, "onConnected playName: " + playerName); //fetch your player name
                        CTLogger.devWithTag(TAG, "onConnected playerId: " + playerId);
                    }
                }
            });
    }

    /**
     * Clears only the players client; the account id and the stored flag are left for signOut to
     * reset.
     */
    public static void onDisconnected() {
        CTLogger.devWithTag(TAG, "onDisconnected");
        mPlayersClient = null;
    }

    public static PlayersClient getCurrentUser() {
        return mPlayersClient;
    }
    
    /**
     * Returns an empty string until a sign-in has set the id.
     */
    public static  String GetGoogleServicesUserId() {
        return mAccountId;
    }

}
