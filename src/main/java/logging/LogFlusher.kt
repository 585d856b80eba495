package logging

/**
 * One class for several small roles, picked by kind: the crash handler's cache (9), digest entries
 * (10, 11), activity injectors (15, 16) and the document list's listener (18). The document list
 * only passes it on and casts it.
 */
class LogFlusher(@JvmField val kind: Int)
