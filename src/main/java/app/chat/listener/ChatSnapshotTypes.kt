package app.chat.listener

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

// The Firestore types ChatSnapshotListener was written against, under the names it uses.
typealias SnapshotListener = EventListener<QuerySnapshot>
typealias QueryResult = QuerySnapshot
typealias CollectionRef = CollectionReference
typealias DelayedRouteTask = FirebaseFirestoreException
