/*
 * Routes scanner-screen clicks: kind 0 pops the activity's back stack, and any other kind restarts
 * the scanner through ProfileFragment.startScanner.
 */
package app.scanner

class ScannerClickHandler(
    val owner: ProfileFragment,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val fm = owner.requireActivity().supportFragmentManager
                fm.popBackStack()
            }

            else -> {
                owner.startScanner()
            }
        }
    }
}
