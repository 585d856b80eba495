package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one screen layout. getRoot always returns the RelativeLayout root.
 */
public final class ListScreenBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MultiViewBinding action;

  public final TextView caption;

  public final LinearLayout container;

  public final LinearLayout content;

  public final MultiViewBinding emptyState;

  public final MultiViewBinding footer;

  public final MultiViewBinding header;

  public final MultiViewBinding loadingState;

  public final LinearLayout optionsRow;

  public final TextView optionsLabel;

  public final MultiViewBinding primaryButton;

  public final ProgBar progress;

  public final LinearLayout bottomBar;

  public final MultiViewBinding secondaryButton;

  public final MultiViewBinding tertiaryButton;

  public final RecyclerView list;

  public final LinearLayout panel;

  public final RecyclerListBinding state;

  public final TextView enableLabel;

  public final SwitchMaterial enableSwitch;

  public final SwitchMaterial notifySwitch;

  public final TextView subtitle;

  public final TextView title;

  public final LinearLayout toolbar;

  /**
   * The parameter order differs from the field order, and many parameters share a type
   * (MultiViewBinding, TextView, LinearLayout). Passing arguments in field order still compiles
   * but binds the wrong views, so callers must follow this signature.
   */
  public ListScreenBinding(RelativeLayout root, MultiViewBinding action, LinearLayout container,
      MultiViewBinding emptyState, RecyclerView list, MultiViewBinding footer,
      MultiViewBinding header, TextView caption, MultiViewBinding loadingState, ProgBar progress,
      LinearLayout content, TextView optionsLabel, LinearLayout optionsRow,
      RecyclerListBinding state, LinearLayout bottomBar, MultiViewBinding primaryButton,
      MultiViewBinding secondaryButton, MultiViewBinding tertiaryButton, TextView enableLabel,
      LinearLayout panel, SwitchMaterial enableSwitch, TextView subtitle,
      SwitchMaterial notifySwitch, LinearLayout toolbar, TextView title) {
    this.root = root;
    this.action = action;
    this.caption = caption;
    this.container = container;
    this.content = content;
    this.emptyState = emptyState;
    this.footer = footer;
    this.header = header;
    this.loadingState = loadingState;
    this.optionsRow = optionsRow;
    this.optionsLabel = optionsLabel;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.bottomBar = bottomBar;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.list = list;
    this.panel = panel;
    this.state = state;
    this.enableLabel = enableLabel;
    this.enableSwitch = enableSwitch;
    this.notifySwitch = notifySwitch;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same RelativeLayout that was passed to the constructor.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
