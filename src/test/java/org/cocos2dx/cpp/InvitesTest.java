/*
 * Exercises DatabaseManager's invite tree in the Firebase realtime database at
 * invite_database_url_. Invitees write their info and task counts under the inviter's uid.
 * GetInvitedUsers, called by the signed-in inviter, then reports progress as completion states,
 * with one response per invitee. The states seen here are 0 and 1 before the rows and 2 after
 * them, or 3 alone when the inviter has no node.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.List;

/** Invitees write under the inviter's node, and the inviter reads them back. */
public class InvitesTest extends AppTestBase {

    /** Signs in a new visitor, as the inviter does, and gives its uid. */
    static String signIn() {
        // The list is cleared first so the assert sees only this sign-in's callback, and cleared
        // again so callers start from an empty list.
        Game.calls.clear();
        LoginManager.VisitorLogin();
        idle();
        String uid = LoginManager.getUserFirebaseID();
        assertEquals(List.of("firebaseVisitorLoginCallback(" + uid + ", true)"), Game.calls);
        Game.calls.clear();
        return uid;
    }

    @Test
    public void inviterReadsItsInvitees() {
        String inviter = signIn();
        // Both writes are issued before a single idle(), and their handlers report in the order
        // the writes were issued.
        DatabaseManager.UpdateInvitedUserInfos("inv1", inviter, "Y1", "Ann", "icon1");
        DatabaseManager.SendTaskMessageToParentInviter("inv1", inviter, 1, 0, 1);
        idle();
        assertEquals(List.of("onUpdateParentInviterUserInfosCompletionHandler(true)",
                "onSendTaskMessageToParentInviterCompletionHandler(true)"), Game.calls);

        Game.calls.clear();
        // An empty id reads the node of the current user, who is the inviter just signed in.
        DatabaseManager.GetInvitedUsers("");
        idle();
        assertEquals(List.of("onGetInvitedUsersCompletionHandler(0)", "onGetInvitedUsersCompletionHandler(1)",
                "onGetInvitedUsersResponse(inv1, Y1, Ann, icon1, 1, 0, 1)",
                "onGetInvitedUsersCompletionHandler(2)"), Game.calls);
    }

    @Test
    public void noNodeGivesThreeAndOddTasksCountZero() {
        // A fresh visitor has no invitees, so the read reports state 3 alone, with no 0, 1 or 2.
        signIn();
        DatabaseManager.GetInvitedUsers("");
        idle();
        assertEquals(List.of("onGetInvitedUsersCompletionHandler(3)"), Game.calls);

        // A second sign-in creates a new uid, so this part starts from an empty node.
        String inviter = signIn();
        DatabaseReference invitee = FirebaseDatabase.getInstance(DatabaseManager.invite_database_url_)
                .getReference().child(inviter).child("inv2");
        // These fields are written directly, not through DatabaseManager. A fractional number and
        // a string as task values both read back as 0, and info fields that are absent read as
        // empty strings.
        invitee.child("task_1").setValue(1.5);
        invitee.child("task_3").setValue("1");
        DatabaseManager.UpdateInvitedUserInfos("inv3", inviter, "Y3", "Bo", "icon3");
        DatabaseManager.SendTaskMessageToParentInviter("inv3", inviter, 2, 3, 4);
        idle();
        Game.calls.clear();
        DatabaseManager.GetInvitedUsers("");
        idle();
        // Each invitee gives one response between states 1 and 2; here inv2 comes first and inv3
        // second.
        assertEquals(List.of("onGetInvitedUsersCompletionHandler(0)", "onGetInvitedUsersCompletionHandler(1)",
                "onGetInvitedUsersResponse(inv2, , , , 0, 0, 0)",
                "onGetInvitedUsersResponse(inv3, Y3, Bo, icon3, 2, 3, 4)",
                "onGetInvitedUsersCompletionHandler(2)"), Game.calls);
    }
}
