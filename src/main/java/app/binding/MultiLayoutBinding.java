/*
 * One binding class reused for many small layouts. Each factory method inflates or receives a
 * root, finds three child views or nested bindings by id, and stores them in slot, secondSlot and
 * thirdSlot together with a type number. The slots are typed Object, so what each one holds
 * depends on the factory that built the object, and callers must cast accordingly. getRoot uses
 * type to cast the stored root to the class that layout is expected to have. Factories nest their
 * lookups and keep the last attempted id in missingId, so a failure reports the first view not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.card.MaterialCardView;
import com.ncorti.slidetoact.SlideToActView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiLayoutBinding implements ViewBinding {
  // Layout variant; also decides which field holds the root view
  public final int type;

  /**
   * Declared as ViewGroup so every variant's top-level layout fits. For type 17, the top-level
   * layout is kept in slot instead, and this field holds a ConstraintLayout child.
   */
  public final ViewGroup root;

  /**
   * Holds whatever the factory supplies first: a ProgBar for bind and bindMaterial, the first
   * slider for bindSlider, or a nested binding for the notification and address layouts.
   */
  public final Object slot;

  public final Object secondSlot;

  public final Object thirdSlot;

  /**
   * General constructor used by most factories. The caller picks type and must choose one whose
   * getRoot cast matches the class of root, otherwise getRoot throws a ClassCastException.
   */
  public MultiLayoutBinding(ViewGroup root, Object slot, Object secondSlot, Object thirdSlot,
      int type) {
    this.type = type;
    this.root = root;
    this.slot = slot;
    this.secondSlot = secondSlot;
    this.thirdSlot = thirdSlot;
  }

  /**
   * Fixes type to 2. It takes the WebView as the last argument even though it is stored in
   * secondSlot.
   */
  public MultiLayoutBinding(LinearLayout root, ProgressBar slot, ImageCardBinding thirdSlot,
      WebView secondSlot) {
    type = 2;
    this.root = root;
    this.slot = slot;
    this.thirdSlot = thirdSlot;
    this.secondSlot = secondSlot;
  }

  /**
   * Type 1 allows a nested MultiLayoutBinding in secondSlot.
   */
  public MultiLayoutBinding(ConstraintLayout root, MultiLayoutBinding secondSlot, TextView slot,
      ImageCardBinding thirdSlot) {
    type = 1;
    this.root = root;
    this.secondSlot = secondSlot;
    this.slot = slot;
    this.thirdSlot = thirdSlot;
  }

  /**
   * Type 17: the first argument is the top-level layout and is kept in slot, while root receives a
   * ConstraintLayout child. getRoot returns slot for this type.
   */
  public MultiLayoutBinding(LinearLayout slot, ImageView secondSlot, TextView thirdSlot,
      ConstraintLayout root) {
    type = 17;
    this.slot = slot;
    this.secondSlot = secondSlot;
    this.thirdSlot = thirdSlot;
    this.root = root;
  }

  /**
   * Notifications list: slot is the empty-state row, secondSlot the loader and thirdSlot the list,
   * over a RelativeLayout root (type 14).
   */
  public static MultiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params here. Adding is done next by hand, so attachToParent
    // true needs a non-null parent.
    View rootView = inflater.inflate(com.talrador.baseapp.R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int missingId = com.talrador.baseapp.R.id.notification_no_record;
    // findChildViewById returns null when the view is absent, and each nested if continues only
    // when the lookup succeeded.
    View noRecordView = ViewBindings.findChildViewById(rootView, missingId);
    if (noRecordView != null) {
      FooterRowBinding noRecord = FooterRowBinding.bind(noRecordView);
      missingId = com.talrador.baseapp.R.id.notification_loader;
      View loaderView = ViewBindings.findChildViewById(rootView, missingId);
      if (loaderView != null) {
        ContainerBinding loader = ContainerBinding.bind(loaderView);
        missingId = com.talrador.baseapp.R.id.notification_list;
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
        if (list != null) {
          return new MultiLayoutBinding((RelativeLayout) rootView, noRecord, loader, list, 14);
        }
      }
    }
    // Reached when any lookup fails, and missingId still holds the id of that lookup. For example,
    // if the loader is absent, the message names the loader id, not the list id.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Expects a ConstraintLayout root holding a ProgBar, a CardView and a TextView. It produces type
   * 10, with the ProgBar in slot, the card in secondSlot and the label in thirdSlot.
   */
  public static MultiLayoutBinding bind(View rootView) {
    int missingId;
    missingId = 2131362093;
    final ProgBar progress = (ProgBar) ViewBindings.findChildViewById(rootView, 2131362093);
    if (progress != null) {
      missingId = 2131362095;
      final CardView card = (CardView) ViewBindings.findChildViewById(rootView, 2131362095);
      if (card != null) {
        missingId = 2131362096;
        final TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131362096);
        if (label != null) {
          return new MultiLayoutBinding((ConstraintLayout) rootView, progress, card, label, 10);
        }
      }
    }
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Uses the same ids and order as bind, but casts the card to MaterialCardView and sets type 11.
   * getRoot treats types 10 and 11 the same way.
   */
  public static MultiLayoutBinding bindMaterial(View rootView) {
    int missingId;
    missingId = 2131362093;
    final ProgBar progress = (ProgBar) ViewBindings.findChildViewById(rootView, 2131362093);
    if (progress != null) {
      missingId = 2131362095;
      final MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, 2131362095);
      if (card != null) {
        missingId = 2131362096;
        final TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131362096);
        if (label != null) {
          return new MultiLayoutBinding((ConstraintLayout) rootView, progress, card, label, 11);
        }
      }
    }
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Three SlideToActView children of a LinearLayout root become the three slots in lookup order,
   * with type 24.
   */
  public static MultiLayoutBinding bindSlider(View rootView) {
    int missingId;
    missingId = 2131362555;
    final SlideToActView firstSlider = (SlideToActView) ViewBindings.findChildViewById(rootView, 2131362555);
    if (firstSlider != null) {
      missingId = 2131363513;
      final SlideToActView secondSlider = (SlideToActView) ViewBindings.findChildViewById(rootView, 2131363513);
      if (secondSlider != null) {
        missingId = 2131363565;
        final SlideToActView thirdSlider = (SlideToActView) ViewBindings.findChildViewById(rootView, 2131363565);
        if (thirdSlider != null) {
          return new MultiLayoutBinding((LinearLayout) rootView, firstSlider, secondSlider, thirdSlider, 24);
        }
      }
    }
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Unlike the three-argument inflate, this one never attaches to parent. The layout must satisfy
   * bind, so the result is always type 10.
   */
  public static MultiLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558555, parent, false);
    return bind(root);
  }

  /**
   * Builds through the type 17 constructor. The inflated LinearLayout goes into slot, the image
   * into secondSlot, the label into thirdSlot and the ConstraintLayout child into root, so getRoot
   * still returns the inflated view.
   */
  public static MultiLayoutBinding inflateImage(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558672, parent, false);
    int missingId;
    missingId = 2131362765;
    final ImageView image = (ImageView) ViewBindings.findChildViewById(root, 2131362765);
    if (image != null) {
      missingId = 2131362766;
      final TextView label = (TextView) ViewBindings.findChildViewById(root, 2131362766);
      if (label != null) {
        missingId = 2131363130;
        final ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131363130);
        if (container != null) {
          return new MultiLayoutBinding((LinearLayout) root, image, label, container);
        }
      }
    }
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Expects three LinearLayout children under a LinearLayout root and produces type 22. Nothing is
   * attached to parent.
   */
  public static MultiLayoutBinding inflateLinear(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558783, parent, false);
    int missingId;
    missingId = 2131362126;
    final LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(root, 2131362126);
    if (top != null) {
      missingId = 2131362138;
      final LinearLayout middle = (LinearLayout) ViewBindings.findChildViewById(root, 2131362138);
      if (middle != null) {
        missingId = 2131362635;
        final LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(root, 2131362635);
        if (bottom != null) {
          return new MultiLayoutBinding((LinearLayout) root, top, middle, bottom, 22);
        }
      }
    }
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public View getRoot() {
    // Each case casts to the root class its variant expects, and a wrong match throws a
    // ClassCastException. For example, type 24 from bindSlider casts the LinearLayout root, and
    // type 14 from the notification layout casts the RelativeLayout root.
    switch (type) {case 0:
      return (ConstraintLayout) root;
      case 1:
      return (ConstraintLayout) root;
      case 2:
      return (LinearLayout) root;
      case 3:
      return (RelativeLayout) root;
      case 4:
      return (LinearLayout) root;
      case 5:
      return (RelativeLayout) root;
      case 6:
      return (LinearLayout) root;
      case 7:
      return (MaterialCardView) root;
      case 8:
      return (LinearLayout) root;
      case 9:
      return (ConstraintLayout) root;
      case 10:
      return (ConstraintLayout) root;
      case 11:
      return (ConstraintLayout) root;
      case 12:
      return (ConstraintLayout) root;
      case 13:
      return (ConstraintLayout) root;
      case 14:
      return (RelativeLayout) root;
      case 15:
      return (RelativeLayout) root;
      case 16:
      return (CardView) root;
      case 17:
      return (LinearLayout) slot;
      case 18:
      return (LinearLayout) root;
      case 19:
      return (CardView) root;
      case 20:
      return (LinearLayout) root;
      case 21:
      return (ConstraintLayout) root;
      case 22:
      return (LinearLayout) root;
      case 23:
      return (LinearLayout) root;
      case 24:
      return (LinearLayout) root;
      case 25:
      return (CardView) root;
      case 26:
      return (LinearLayout) root;
      default:
      // Any type outside 0 to 26 lands here and needs a ScrollView root.
      return (ScrollView) root;
    }
  }

  /**
   * The card address form: header (thirdSlot, an ImageCardBinding), the list of address fields
   * (secondSlot, a RecyclerView) and the submit row (slot, a ProgressRowBinding). Type 2, so the
   * root is the LinearLayout.
   */
  public static MultiLayoutBinding inflateAddressForm(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(com.talrador.baseapp.R.layout.address_form, parent, false);
    int missingId = com.talrador.baseapp.R.id.header;
    final View header = root.findViewById(missingId);
    if (header != null) {
      missingId = com.talrador.baseapp.R.id.address_list;
      final View list = root.findViewById(missingId);
      if (list != null) {
        missingId = com.talrador.baseapp.R.id.footer;
        final View footer = root.findViewById(missingId);
        if (footer != null) {
          // The raw views are turned into nested bindings only after all three ids have been
          // found, so no partial binding is created when a lookup fails.
          return new MultiLayoutBinding((LinearLayout) root, ProgressRowBinding.bind(footer), list,
              ImageCardBinding.bind(header), 2);
        }
      }
    }
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The card authorization page: header (thirdSlot, an ImageCardBinding), the page (secondSlot, a
   * WebView) and its loading bar (slot, a ProgressBar). Type 2, so the root is the LinearLayout.
   */
  public static MultiLayoutBinding inflateWebPage(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(com.talrador.baseapp.R.layout.card_web_page, parent, false);
    int missingId = com.talrador.baseapp.R.id.header;
    final View header = root.findViewById(missingId);
    if (header != null) {
      missingId = com.talrador.baseapp.R.id.progress_bar;
      final ProgressBar progress = (ProgressBar) root.findViewById(missingId);
      if (progress != null) {
        missingId = com.talrador.baseapp.R.id.web_view;
        final WebView page = (WebView) root.findViewById(missingId);
        if (page != null) {
          // Goes through the type 2 constructor, which stores the WebView in secondSlot even
          // though it is passed last.
          return new MultiLayoutBinding((LinearLayout) root, progress, ImageCardBinding.bind(header), page);
        }
      }
    }
    // missingId names the first of the header, the progress bar and the web view that was not
    // found.
    final String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
