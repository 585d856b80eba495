/*
 * Supplies the SQL text for a Room SharedSQLiteStatement, choosing one fixed string by the integer
 * kind given at construction. Room calls createQuery when it compiles the statement and then
 * reuses that compiled statement through acquire and release. Because kind is final, each instance
 * always yields the same SQL. Callers build one instance per operation, for example kind 8 to
 * empty SendImageRoomModel, and bind any ? placeholders before executing.
 */
package app.db.query;

/**
 * Prepared SQL statement whose text is chosen by {@code kind}.
 */
public final class DaoTransactionHelper extends androidx.room.SharedSQLiteStatement {

    /** Selects which SQL string {@link #createQuery()} returns. */
    public final int kind;

    /**
     * Kind is not range-checked: any value outside 0 to 28 silently selects the default branch.
     */
    public DaoTransactionHelper(
            androidx.room.RoomDatabase db,
            int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Placeholders bind in text order: kind 15 takes index 1 for isInterrupted and index 2 for
        // rideId, while kind 14 takes only rideId at index 1.
        switch (kind) {
            case  0: return "DELETE FROM CallCenter";
            case  1: return "DELETE FROM chat_translations";
            case  2: return "DELETE FROM DriverMovingLatLngModel";
            // The override changes only when both the id and the stored generation match, so a
            // call carrying a stale generation updates no row.
            case  3: return "DELETE FROM HeatMapModel";
            case  4: return "DELETE FROM LastPriorityDestinationModel";
            case  5: return "DELETE FROM ProfileVerificationDocumentModel";
            // A row in the listed states is removed only if no dependency row names it as
            // prerequisite of a work spec outside those states.
            case  6: return "DELETE FROM VehicleInfoModel";
            case  7: return "DELETE FROM RideNewInfoModel";
            case  8: return "DELETE FROM SendImageRoomModel";
            case  9: return "DELETE FROM StartTripMovingLatLngModel";
            case 10: return "DELETE FROM AirportListItemDBModel";
            case 11: return "DELETE FROM AirportLocationLocalModel";
            case 12: return "DELETE FROM AssistanceCareTimerModel";
            case 13: return "DELETE FROM CancellationListModel";
            case 14: return "DELETE FROM LiveMeter WHERE rideId=?";
            case 15: return "UPDATE LiveMeter SET isInterrupted= ? WHERE rideId=?";
            case 16: return "DELETE FROM LiveMeter";
            case 17: return "DELETE FROM LOCATION_ON_OFF_TAB";
            case 18: return "DELETE FROM SavedLocationListModel";
            case 19: return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 20: return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 21: return "DELETE from WorkProgress where work_spec_id=?";
            case 22: return "DELETE FROM WorkProgress";
            case 23: return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 24: return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 25: return "UPDATE workspec SET next_schedule_time_override="
                            + "9223372036854775807 "
                            + "WHERE (id=? AND "
                            + "next_schedule_time_override_generation=?)";
            case 26: return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 27: return "UPDATE workspec SET schedule_requested_at=-1 "
                            + "WHERE state NOT IN (2, 3, 5)";
            case 28: return "DELETE FROM workspec WHERE state IN (2, 3, 5) "
                            + "AND (SELECT COUNT(*)=0 FROM dependency WHERE "
                            + "    prerequisite_id=id AND "
                            + "    work_spec_id NOT IN "
                            + "        (SELECT id FROM workspec "
                            + "WHERE state IN (2, 3, 5)))";
            // Negative kinds and kinds above 28 land here as well.
            default: return "UPDATE workspec SET generation=generation+1 WHERE id=?";
        }
    }
}
