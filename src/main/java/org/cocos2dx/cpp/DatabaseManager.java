/*
 * Connects the native game layer to Firebase. It reads and writes invite records in a Realtime
 * Database and reads Remote Config values, and it reports each result back through the native
 * static methods declared at the end. Invite records are keyed first by inviter ID and then by
 * invited user ID, and each holds yifan_id, name, avatar and task_1 to task_3. The three invite
 * methods share one lazily created root reference, and each reads its node once with a
 * single-value listener before it reports or writes. Remote Config stays inert until
 * InitRemoteConfig runs; before that, FetchRemoteConfig does nothing and the getters return empty,
 * zero or false.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class DatabaseManager {
	public final static String TAG = "DatabaseManager";

	public static String database_group_ = "";

	/**
	 * Handed to FirebaseDatabase.getInstance only when the shared root reference is first created,
	 * so changing it after the first invite call has no effect.
	 */
	public static String invite_database_url_ = "https://app-database.example/";
	/**
	 * Created by whichever invite method runs first and reused by all three afterwards.
	 */
	private static DatabaseReference fir_database_invite_ref_;


	/**
	 * Null until InitRemoteConfig, and every Remote Config method checks for that before touching
	 * it.
	 */
	private static FirebaseRemoteConfig mFirebaseRemoteConfig;



	public static void init() {
	}

	public static void UploadUserRankScore(String group, String user_id, String name, String userinviterid, String icon, long score) {
	}

	public static void CheckRankList(String group, String uid, long score) {

	}



	/**
	 * Reports progress to native code as state codes. It sends 0 when the node exists and 1 when
	 * that node also has children, then one onGetInvitedUsersResponse per child, then 2 after the
	 * last child. It sends 3 when the node is missing or the read is cancelled. An existing node
	 * with no children therefore yields only state 0.
	 */
	public static void GetInvitedUsers(String invite_code) {
		// The current user's Firebase ID is the top-level key, the same level the other invite
		// methods address through user_inviter_id.
		String user_firebase_id = LoginManager.getUserFirebaseID();

		if (fir_database_invite_ref_ == null) {
			fir_database_invite_ref_ = FirebaseDatabase.getInstance(invite_database_url_).getReference();
		}

		DatabaseReference user_database_ref = fir_database_invite_ref_.child(user_firebase_id);
		user_database_ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				try {
					if (snapshot.exists()) {
						Log.d(TAG, "-GetInvitedUsers-----onDataChange---exists--");
						onGetInvitedUsersCompletionHandler(0);

						if (snapshot.getChildrenCount() > 0) {
							onGetInvitedUsersCompletionHandler(1);


							// Each child key is an invited user's ID. A string field that is
							// absent or of another type becomes an empty string, and a task field
							// becomes 0 unless it is stored as a Long.
							for (DataSnapshot userdata : snapshot.getChildren()) {
								String user_id = userdata.getKey();

								DataSnapshot yifanid = userdata.child("yifan_id");
								String yifan_id = "";
								if (yifanid != null && yifanid.getValue() != null && yifanid.getValue() instanceof String) {
									yifan_id = (String)yifanid.getValue();
								}
								DataSnapshot name = userdata.child("name");
								String name_ = "";
								if (name != null && name.getValue() != null && name.getValue() instanceof String) {
									name_ = (String)name.getValue();
								}
								DataSnapshot avatar = userdata.child("avatar");
								String avatar_ = "";
								if (avatar != null && avatar.getValue() != null && avatar.getValue() instanceof String) {
									avatar_ = (String)avatar.getValue();
								}

								DataSnapshot task_1 = userdata.child("task_1");
								Integer task_1_ = null;
								if (task_1 != null && task_1.getValue() != null && task_1.getValue() instanceof Long) {
									// intValue keeps only the low 32 bits, so a stored 4294967297
									// arrives as 1.
									task_1_ = ((Long)task_1.getValue()).intValue();
								}
								DataSnapshot task_2 = userdata.child("task_2");
								Integer task_2_ = null;
								if (task_2 != null && task_2.getValue() != null && task_2.getValue() instanceof Long) {
									task_2_ = ((Long)task_2.getValue()).intValue();
								}
								DataSnapshot task_3 = userdata.child("task_3");
								Integer task_3_ = null;
								if (task_3 != null && task_3.getValue() != null && task_3.getValue() instanceof Long) {
									task_3_ = ((Long)task_3.getValue()).intValue();
								}

								onGetInvitedUsersResponse(user_id, yifan_id, name_, avatar_,
										task_1_ != null ? task_1_ : 0, task_2_ != null ? task_2_  : 0, task_3_ != null ? task_3_ : 0);
							}

							onGetInvitedUsersCompletionHandler(2);
						}

					} else {
						Log.d(TAG, "-GetInvitedUsers-----onDataChange---no exists--");
						onGetInvitedUsersCompletionHandler(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onCancelled(DatabaseError error) {
				onGetInvitedUsersCompletionHandler(3);
			}
		});

	}
	/**
	 * Writes the three task states under inviter ID and then user ID, where the inviter's
	 * GetInvitedUsers will read them. The snapshot is ignored, so the fields are written whether
	 * or not the node existed. True is reported as soon as the writes are issued, not when the
	 * server confirms them.
	 */
	public static void SendTaskMessageToParentInviter(String user_id, String user_inviter_id, int task1_state,
													  int task2_state, int task3_state) {

		if (fir_database_invite_ref_ == null) {
			fir_database_invite_ref_ = FirebaseDatabase.getInstance(invite_database_url_).getReference();
		}

		// The path order, inviter and then user, must match the layout GetInvitedUsers walks.
		DatabaseReference user_database_ref = fir_database_invite_ref_.child(user_inviter_id).child(user_id);

		user_database_ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				Log.d(TAG, "-SendTaskMessageToParentInviter----------");

				user_database_ref.child("task_1").setValue(task1_state);
				user_database_ref.child("task_2").setValue(task2_state);
				user_database_ref.child("task_3").setValue(task3_state);

				onSendTaskMessageToParentInviterCompletionHandler(true);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				onSendTaskMessageToParentInviterCompletionHandler(false);
				Log.d(TAG, "-SendTaskMessageToParentInviter-----onCancelled-----" + error.toException());
			}
		});

	}

	/**
	 * Follows the same pattern as SendTaskMessageToParentInviter but writes the three string
	 * fields that GetInvitedUsers reads back. A cancelled read writes nothing and reports false.
	 */
	public static void UpdateInvitedUserInfos(String user_id, String user_inviter_id, String user_yifan_id, String user_name, String user_icon) {

		if (fir_database_invite_ref_ == null) {
			fir_database_invite_ref_ = FirebaseDatabase.getInstance(invite_database_url_).getReference();
		}

		DatabaseReference user_database_ref = fir_database_invite_ref_.child(user_inviter_id).child(user_id);

		user_database_ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				Log.d(TAG, "-UpdateInvitedUserInfos----------");

				user_database_ref.child("yifan_id").setValue(user_yifan_id);
				user_database_ref.child("name").setValue(user_name);
				user_database_ref.child("avatar").setValue(user_icon);

				onUpdateParentInviterUserInfosCompletionHandler(true);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				onUpdateParentInviterUserInfosCompletionHandler(false);
				Log.d(TAG, "-UpdateInvitedUserInfos-----onCancelled-----" + error.toException());
			}
		});

	}


	/**
	 * Only the first call creates and configures the instance; later calls change nothing. Fetches
	 * are throttled to one per 60 * 60 = 3600 seconds, and the settings are applied
	 * asynchronously.
	 */
	public static void InitRemoteConfig(boolean is_dev) {

		if (mFirebaseRemoteConfig == null) {
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
					.setMinimumFetchIntervalInSeconds(60 * 60)
					.build();

			mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		}

	}

	/**
	 * Fetches and activates values, then passes whether the task succeeded to
	 * FetchRemoteConfigComplete. The listener is bound to AppActivity._activity, so it is dropped
	 * if that activity stops before the fetch completes.
	 */
	public static void FetchRemoteConfig() {
		if (mFirebaseRemoteConfig != null) {

			mFirebaseRemoteConfig.fetchAndActivate()
					.addOnCompleteListener(AppActivity._activity, new OnCompleteListener<Boolean>() {
						@Override
						public void onComplete(Task<Boolean> task) {
							if (task.isSuccessful()) {
								Log.i(TAG, "FetchRemoteConfig is true");

								FetchRemoteConfigComplete(true);
							} else {
								Log.i(TAG, "FetchRemoteConfig is false");

								FetchRemoteConfigComplete(false);
							}
						}
					});

			// Requests the installation token without forcing a refresh; its result is only
			// logged.
			FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(
					new OnCompleteListener<InstallationTokenResult>() {
						@Override
						public void onComplete(Task<InstallationTokenResult> task) {
							if (task.isSuccessful() && task.getResult() != null) {
								Log.d(TAG, "Installation auth token received");
							} else {
								Log.e(TAG, "Unable to get Installation auth token");
							}
						}
					});


		}
	}

	// A value counts as present only when it does not come from the static defaults.
	public static boolean ExsitRemoteConfig(String param_in) {

		// The library reports VALUE_SOURCE_STATIC when a key has neither a fetched value nor an
		// in-app default, so keys supplied by either source pass this check.
		if (mFirebaseRemoteConfig != null) {
			FirebaseRemoteConfigValue value = mFirebaseRemoteConfig.getValue(param_in);
			if (value != null && value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----ExsitRemoteConfig---key: " + param_in);
					Log.d(TAG, "----java-----ExsitRemoteConfig---is exsit: true");
				}

				return true;
			} else {
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----ExsitRemoteConfig---key: " + param_in);
					Log.d(TAG, "----java-----ExsitRemoteConfig---value getSource: " + value.getSource());
					Log.d(TAG, "----java-----ExsitRemoteConfig---value asString: " + value.asString());
				}

				return false;
			}
		}

		return false;
	}

	public static String GetRemoteConfigString(String param_in) {

		if (mFirebaseRemoteConfig != null) {
			FirebaseRemoteConfigValue value = mFirebaseRemoteConfig.getValue(param_in);
			// Returns "" both before initialisation and for a key with static source, so an empty
			// result cannot tell a missing key from one set to empty; ExsitRemoteConfig separates
			// the two cases.
			if (value != null && value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----GetRemoteConfigString---key: " + param_in);
					Log.d(TAG, "----java-----GetRemoteConfigString---value: " + value.asString());
				}

				return value.asString();
			} else {
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----GetRemoteConfigString---key: " + param_in);
					Log.d(TAG, "----java-----GetRemoteConfigString---value getSource: " + value.getSource());
					Log.d(TAG, "----java-----GetRemoteConfigString---value getSource: " + value.asString());
				}

				return "";
			}
		}

		return "";
	}
	
	public static int GetRemoteConfigInt(String param_in) {

		if (mFirebaseRemoteConfig != null) {
			FirebaseRemoteConfigValue value = mFirebaseRemoteConfig.getValue(param_in);
			if (value != null && value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
				// The cast keeps the low 32 bits, so a remote value of 4294967298 returns 2.
				int return_val= (int)value.asLong();
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----GetRemoteConfigInt---key: " + param_in);
					Log.d(TAG, "----java-----GetRemoteConfigInt---value: " + return_val);
				}

				return return_val;
			} else {
				return 0;
			}
		}

		return 0;
	}

	public static boolean GetRemoteConfigBool(String param_in) {

		if (mFirebaseRemoteConfig != null) {
			FirebaseRemoteConfigValue value = mFirebaseRemoteConfig.getValue(param_in);
			// False covers both an unset key and a key set to false; use ExsitRemoteConfig when
			// the two must differ.
			if (value != null && value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
				boolean return_val = value.asBoolean();
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----GetRemoteConfigInt---key: " + param_in);
					Log.d(TAG, "----java-----GetRemoteConfigInt---value: " + return_val);
				}

				return return_val;
			} else {
				return false;
			}
		}

		return false;
	}

	public static float GetRemoteConfigFloat(String param_in) {

		if (mFirebaseRemoteConfig != null) {
			FirebaseRemoteConfigValue value = mFirebaseRemoteConfig.getValue(param_in);
			if (value != null && value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
				// Narrowing to float keeps about seven significant digits, so 0.123456789 comes
				// back as roughly 0.12345679.
				float return_val = (float)value.asDouble();
				if (Common.game_is_dev_) {
					Log.d(TAG, "----java-----GetRemoteConfigInt---key: " + param_in);
					Log.d(TAG, "----java-----GetRemoteConfigInt---value: " + return_val);
				}

				return return_val;
			} else {
				return 0;
			}
		}

		return 0;
	}


	public native static void RankListGetState(int state);

	public native static boolean RankListGetPerInfo(String group, String user_id, long score, long rank, long total);

	public native static String RankListGetPhotoPath(String user_id);

	/**
	 * Receives the state codes 0 to 3 described at GetInvitedUsers, from inside the database
	 * listener callbacks.
	 */
	public native static void onGetInvitedUsersCompletionHandler(int state);
	/**
	 * Called once per invited user, with any missing task state already replaced by 0.
	 */
	public native static void onGetInvitedUsersResponse(String user_id, String user_yifan_id, String user_name, String user_icon,
														int task1_state, int task2_state, int task3_state);
	/**
	 * True means the three writes were issued, not that they were stored.
	 */
	public native static void onSendTaskMessageToParentInviterCompletionHandler(boolean result);
	public native static void onUpdateParentInviterUserInfosCompletionHandler(boolean result);

	/**
	 * True whenever fetchAndActivate succeeds, even if no new values were activated, because only
	 * task success is checked.
	 */
	public native static void FetchRemoteConfigComplete(boolean result);
}
