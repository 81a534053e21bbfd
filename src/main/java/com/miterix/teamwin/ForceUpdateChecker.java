/*
 * Reads the "Update" node once and, when its "version" differs from the installed versionName,
 * hands the "url" value to the listener. The checker is built with with(), given a listener by
 * onUpdateNeeded(), and then started with check(). The database callback calls whatever listener
 * is set when the answer arrives, so the listener has to be in place before check().
 */
package com.miterix.teamwin;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Asks the listener for an update when the version that the operator requires under "Update/version"
 * is not the installed one; "Update/url" is where the new version is had.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(@NonNull Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseDatabase.getInstance().getReference("Update").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Comparing string forms lets a stored number or text both match, so a stored 2
                // matches versionName "2". A missing version asks for no update.
                Object requiredVersion = snapshot.child("version").getValue();
                if (requiredVersion != null && !requiredVersion.toString().equals(getAppVersion())) {
                    // The listener fires at most once per check(), since the database listener is
                    // single-value.
                    onUpdateNeededListener.onUpdateNeeded(String.valueOf(snapshot.child("url").getValue()));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
