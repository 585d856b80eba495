package app.util2

import java.util.UUID

/** A random UUID string (the invite screen's fallback referral code when none is stored). */
fun getUuid(): String = UUID.randomUUID().toString()
