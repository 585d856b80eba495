/*
 * A dialog that puts its content into a sheet inside an inflated CoordinatorLayout and drives it
 * through a TopSheetBehavior. Every setContentView overload goes through createContent. It
 * inflates the container, finds the sheet frame and checks that it carries a TopSheetBehavior. It
 * then gives that behavior the callback field, adds the content and wires an outside view to
 * cancel the dialog. Set callback before setContentView, or the behavior keeps whatever was there.
 * onCreate stretches the window to fill the screen, and the dispatcher accessors reach a private
 * AppCompatDialog field by reflection.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.KeyEventDispatcher;

import java.lang.reflect.Field;

import app.misc.ColorHelper;

import com.talrador.baseapp.Utils.TopSheet.TopSheetBehavior;

import androidx.appcompat.app.AppCompatDialog;

public final class TopSheetDialog extends AppCompatDialog
{
    public ColorHelper callback;
    public TopSheetBehavior behavior;

    public final CoordinatorLayout createContent(View contentView, int layoutResId, ViewGroup.LayoutParams
        params)
    {
        CoordinatorLayout container = (CoordinatorLayout)View.inflate(getContext(), 2131558902, null);
        // A passed view takes precedence. A layout is inflated only when no view is given and the
        // id is nonzero; the container is passed as parent without attaching, so the view gets
        // layout params from the container.
        if (layoutResId != 0 && contentView == null)
        {
            contentView = getLayoutInflater().inflate(layoutResId, container, false);
        }
        FrameLayout bottomSheet = (FrameLayout)container.findViewById(2131362399);

        ViewGroup.LayoutParams paramsTopContainer = bottomSheet.getLayoutParams();
        // The sheet must sit directly in the CoordinatorLayout, because only its layout params
        // hold a behavior.
        if (!(paramsTopContainer instanceof CoordinatorLayout.LayoutParams))
        {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        else
        {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)paramsTopContainer;
            CoordinatorLayout.Behavior behaviorTop = layoutParams.getBehavior();
            if (!(behaviorTop instanceof TopSheetBehavior))
            {
                throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
            }
            else
            {
                behavior = (TopSheetBehavior)behaviorTop;
                // The callback is copied at this moment, so changing callback later does not reach
                // the behavior until setContentView runs again.
                behavior.sheetCallback = this.callback;
                // With null params the view keeps its own layout params; with params they replace
                // them.
                if (params == null)
                {
                    bottomSheet.addView(contentView);
                }
                else
                {
                    bottomSheet.addView(contentView, params);
                }

                // Tapping outside the sheet dismisses the dialog
                container.findViewById(2131363745).setOnClickListener(new ClickHandler(this, 0));

                // The caller installs the whole container, not the bare content, as the dialog's
                // view.
                return container;
            }
        }
    }


    // ----------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window fills both dimensions, so the outside-tap view covers the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    // ----------------------------------------------------------
    public TopSheetDialog(Context context, int theme)
    {
        super(context, theme);
    }


    // ----------------------------------------------------------
    // AppCompatDialog keeps its key-event dispatcher in a private field; read and set it by reflection.
    public final KeyEventDispatcher.Component getDispatcher()
    {
        try
        {
            // The lookup uses AppCompatDialog.class rather than getClass(), since getDeclaredField
            // sees only fields declared on that exact class.
            Field field = AppCompatDialog.class.getDeclaredField("mKeyDispatcher");
            field.setAccessible(true);
            return (KeyEventDispatcher.Component)field.get(this);
        }
        catch (ReflectiveOperationException e)
        {
            // Wrapping in an unchecked exception means a missing or inaccessible field fails
            // loudly at the call.
            throw new IllegalStateException(e);
        }
    }


    // ----------------------------------------------------------
    public final void setDispatcher(KeyEventDispatcher.Component dispatcher)
    {
        try
        {
            Field field = AppCompatDialog.class.getDeclaredField("mKeyDispatcher");
            field.setAccessible(true);
            field.set(this, dispatcher);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }


    // ----------------------------------------------------------
    @Override
    public final void setContentView(int layoutResId)
    {
        // The int overload passes a null view, so createContent inflates layoutResId itself.
        super.setContentView(createContent(null, layoutResId, null));
    }


    // ----------------------------------------------------------
    @Override
    public final void setContentView(View view)
    {
        super.setContentView(createContent(view, 0, null));
    }


    // ----------------------------------------------------------
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(createContent(view, 0, params));
    }

}
