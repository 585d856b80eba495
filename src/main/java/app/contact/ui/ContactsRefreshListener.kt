/*
 * A callback with one no-argument method, used to ask a screen to reload its contacts.
 */
package app.contact.ui

/** Told to reload the contact list from the database (ContactListActivity reloads it). */
interface ContactsRefreshListener {
    fun onContactsRefresh()
}
