/*
 * Hosts an ActivityHost fragment inside a container frame. onCreate injects dependencies, inflates
 * the layout by its numeric resource id, checks that the fragmentContainer child exists and sets
 * the view. On first creation only, it commits a replace transaction, and any exception from that
 * transaction is logged and swallowed.
 */
package com.talrador.baseapp.View.activity.Wallet;

import app.base.BaseLocaleActivity;

import app.location.contract.ViewContract;

import logging.ErrorLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

import app.scanner.ActivityHost;

public final class ScanAndPayActivity extends BaseLocaleActivity implements ViewContract {

    public final String tag = "ScanAndPayActivity";

    public ScanAndPayActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558491, null, false);
        // Stops with an exception naming the missing resource if the container the transaction
        // needs is absent.
        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentContainer) == null) {
            String missingId = view.getResources().getResourceName(R.id.fragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        setContentView((ConstraintLayout) view);
        // Skipped when savedInstanceState is non-null, because the FragmentManager restores the
        // previous fragment itself. Replacing it again would discard that restored instance for a
        // new one.
        if (savedInstanceState == null) try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, new ActivityHost());
            transaction.commit();
        } catch (Exception e) {
            ErrorLogger.logException(tag, e);  // Log the exception
        }
    }
}
