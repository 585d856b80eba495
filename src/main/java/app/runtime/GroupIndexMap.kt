/*
 * Maps each group key to its place in a flat run of nodes, built by summing the node counts of
 * keyInfos in order. Places can be looked up by key and shifted when one group changes size.
 */
package app.runtime

class GroupIndexMap(startIndex: Int, keyInfos: ArrayList<GroupKeyInfo>) {
    val startIndex: Int
    val keyInfos: ArrayList<GroupKeyInfo>
    val groupInfos: HashMap<Any?, GroupInfo>
    val pendingGroups = ArrayList<Any?>()
    var currentIndex = 0
    val lazyLocator by lazy {
        keyInfos
    }

    init {

        if (startIndex < 0) {
            throw IllegalArgumentException("Invalid start index")
        } // endif
        this.startIndex = startIndex
        this.keyInfos = keyInfos

        val hashMap = HashMap<Any?, GroupInfo>()

        var sumOfSizes = 0
        this.keyInfos.indices.forEach {

            keyInfos[it].let { keyInfo ->
                val size = keyInfo.nodes
                // Stores the index, the node total of all earlier groups, and the group's own
                // count, so counts 2, 3, 1 give totals 0, 2, 5. A repeated key keeps only its last
                // entry.
                hashMap[keyInfo.key] = GroupInfo(it, sumOfSizes, size)
                sumOfSizes += size
            } // endlet
        } // endindices
        groupInfos = hashMap

    }

    fun groupStartOf(keyInfo: GroupKeyInfo): Int {

        // Returns -1 when the key has no entry.
        return groupInfos[keyInfo.key]?.location ?: -1
    }

    fun updateGroupSize(groupIndex: Int, newSize: Int): Boolean {

        val groupInfo = groupInfos[groupIndex] ?: return false

        val oldLocation = groupInfo.location
        // Growing a group from 3 to 5 nodes gives a delta of 2, so every other group at or after
        // its old location moves up by 2. A shift that would go below 0 is skipped.
        val delta = newSize - groupInfo.size
        groupInfo.size = newSize

        if (delta != 0) {
            // Shift every group that starts at or after the resized one.
            groupInfos.values.forEach { otherGroupInfo ->

                if (otherGroupInfo.location >= oldLocation && otherGroupInfo != groupInfo) {
                    val keyLocation = otherGroupInfo.location + delta

                    if (keyLocation >= 0) {
                        otherGroupInfo.location = keyLocation
                    } // endif
                } // endif
            } // endforeach
        } // endif

        return true
    }

}
