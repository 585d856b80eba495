package app.splash

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import checkable.CheckedChangeListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.talrador.baseapp.View.activity.SplashActivity

/*
 * Mode 0 watches the splash activity's decor view and removes itself once the splash screen view
 * has been added. Mode 1 registers and unregisters chips of a chip group and then passes the
 * event on to the delegate listener, if one is set.
 */
class HierarchyChangeListener
private constructor(var delegate: Any?, val host: KeyEvent.Callback, val mode: Int) :
  ViewGroup.OnHierarchyChangeListener {
  constructor(
    splashScreenDelegate: SplashScreenDelegate,
    splashActivity: SplashActivity,
  ) : this(splashScreenDelegate, splashActivity, 0)

  constructor(chipGroup: ChipGroup) : this(null, chipGroup, 1)

  override fun onChildViewAdded(parent: View?, child: View?) {
    when (mode) {
      0 -> {
        // Mode 0 acts only once the splash screen view itself is added; other children of the
        // decor view are ignored.
        if (child is SplashScreenView) {
          // Probes whether the splash view's root consumes window insets; the result is not kept.
          val insets = WindowInsets.Builder().build()
          val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
          if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
            rect.isEmpty
          }
          ((host as SplashActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
      }
      1 -> {
        val chipGroup = host as ChipGroup
        if (parent === chipGroup && child is Chip) {
          // A chip without an id gets a generated one, because the checkable map and checked id
          // set are keyed by id.
          if (child.id == View.NO_ID) {
            child.id = View.generateViewId()
          }
          val checkableGroup = chipGroup.h
          (checkableGroup.checkables as HashMap<Int, Any>).put(child.id, child)
          // A chip added already checked is checked through the group, so the group's checked
          // state matches the chip.
          if (child.isChecked) {
            checkableGroup.check(child)
          }
          child.setInternalOnCheckedChangeListener(CheckedChangeListener(checkableGroup, 6))
        }
        (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewAdded(parent, child)
      }

    }


  }

  override fun onChildViewRemoved(parent: View?, child: View?) {
    when (mode) {
      0 -> {

      }

      1 -> {
        val chipGroup = host as ChipGroup
        if (parent === chipGroup && child is Chip) {
          val chip = child as Chip
          val checkableGroup = chipGroup.h
          // The chip's internal listener is cleared before its id leaves the group maps.
          chip.setInternalOnCheckedChangeListener(null)
          (checkableGroup.checkables as HashMap<Int, Any>).remove(chip.id)
          (checkableGroup.checkedIds as HashSet<Int>).remove(chip.id)
        }
        (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewRemoved(parent, child)
      }
    }


    }
  }
