/*
 * Keeps drug reminders in the DrugReminder table for DrugRemindRepository. insert and update share
 * one binder, __bind, which fills 25 columns in a fixed order; update adds the id again as a 26th
 * argument for its WHERE clause, and delete binds only the id. findOne and findAll run plain
 * blocking queries on the calling thread and rebuild each row with __read. Both directions go
 * through the shared Converters field, which turns dates into timestamps and lists into strings
 * and back, so a property written by one converter method is read by its partner.
 */
package kt.data.repository;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kt.data.Converters;
import kt.data.model.DrugReminder;
import kt.util.DRUGKINDFREQUENCY;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrugRemindRepositoryDrugRemindDao_Impl implements DrugRemindRepository.DrugRemindDao {
  // Used for every transaction and query in this class.
  private final RoomDatabase __db;

  // Built once; its statement text replaces any row whose key clashes.
  private final EntityInsertionAdapter<DrugReminder> __insertionAdapterOfDrugReminder;

  // Deletes by id alone; built once in the constructor.
  private final EntityDeletionOrUpdateAdapter<DrugReminder> __deletionAdapterOfDrugReminder;

  // Rewrites all 25 columns of the row matched by id.
  private final EntityDeletionOrUpdateAdapter<DrugReminder> __updateAdapterOfDrugReminder;

  // One instance shared by __bind and __read, so each column is written and read by the same
  // converter pair.
  private final Converters __converters = new Converters();

  public DrugRemindRepositoryDrugRemindDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrugReminder = new EntityInsertionAdapter<DrugReminder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must stay in step with the indices used in __bind, 1 through 25.
        return "INSERT OR REPLACE INTO `DrugReminder` (`id`,`kindDrug`,`drugName`,`drugTakeDuration`,`drugPicture`,`startDate`,`endDate`,`kindTakeFrequency`,`quantityX`,`startXHour`,`everyXHour`,`everyXDay`,`timeRemindXDay`,`listHourTaking`,`listNextHourTaking`,`listQuantity`,`listRequestCode`,`xTimeAday`,`dayFreq`,`isActive`,`timeCurrentDay`,`requestCode`,`nextReminder`,`currentReminder`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DrugReminder entity) {
        // Shares __bind with the update adapter, so any change to the column order affects both
        // INSERT and UPDATE.
        __bind(statement, entity);
      }
    };
    this.__deletionAdapterOfDrugReminder = new EntityDeletionOrUpdateAdapter<DrugReminder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is used to find the row; every other property of the passed reminder is
        // ignored.
        return "DELETE FROM `DrugReminder` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DrugReminder entity) {
        // The id must be non-null, since it is bound without a null branch.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfDrugReminder = new EntityDeletionOrUpdateAdapter<DrugReminder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets all 25 columns and matches the row by id. OR ABORT makes a constraint clash abort
        // the statement with an exception instead of changing rows.
        return "UPDATE OR ABORT `DrugReminder` SET `id` = ?,`kindDrug` = ?,`drugName` = ?,`drugTakeDuration` = ?,`drugPicture` = ?,`startDate` = ?,`endDate` = ?,`kindTakeFrequency` = ?,`quantityX` = ?,`startXHour` = ?,`everyXHour` = ?,`everyXDay` = ?,`timeRemindXDay` = ?,`listHourTaking` = ?,`listNextHourTaking` = ?,`listQuantity` = ?,`listRequestCode` = ?,`xTimeAday` = ?,`dayFreq` = ?,`isActive` = ?,`timeCurrentDay` = ?,`requestCode` = ?,`nextReminder` = ?,`currentReminder` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DrugReminder entity) {
        // Fills placeholders 1 to 25 with the same values insert would use.
        __bind(statement, entity);
        // The 26th placeholder is the WHERE id. Example: editing reminder "r1" binds "r1" both at
        // 1 and at 26, so the row keeps its id and is found by it.
        statement.bindString(26, entity.getId());
      }
    };
  }

  @Override
  public void insert(final DrugReminder reminder) {
    // Room's guard against running this blocking call inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE lets DrugRemindRepository.saveReminder use this both for new and for edited
      // reminders.
      __insertionAdapterOfDrugReminder.insert(reminder);
      // Skipped if the insert throws, so endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DrugReminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method does not pass on; a reminder
      // with no matching row deletes nothing and does not fail.
      __deletionAdapterOfDrugReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DrugReminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and no error is raised; if the update aborts on a
      // constraint, the exception skips the next line and the transaction rolls back.
      __updateAdapterOfDrugReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Nullable
  public DrugReminder findOne(final String id, final String userId) {
    // A reminder is found only when both its id and its owner match.
    final String _sql = "SELECT * FROM DrugReminder WHERE id = ? AND userId = ?";
    // Two arguments are bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as NULL, and in SQL id = NULL is never true, so findOne(null, user)
    // always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // A null userId is likewise bound as NULL and matches no row.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; Room's query path refuses the main thread unless the database
    // allows it, which is why DrugRemindRepository.findOneReminder must be called off the main
    // thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DrugReminder _result;
      // Only the first matching row is used; no match gives null.
      if (_cursor.moveToFirst()) {
        _result = __read(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is not kept by any LiveData, so it is released as soon as the cursor is
      // done.
      _statement.release();
    }
  }

  @Override
  public List<DrugReminder> findAll(final String userId) {
    final String _sql = "SELECT * FROM DrugReminder WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL and returns an empty list.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; no rows gives an empty list, never null.
      final List<DrugReminder> _result = new ArrayList<DrugReminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row is rebuilt by __read, which looks up the column positions again for every row.
        _result.add(__read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are both freed in finally, even if reading a row throws.
      _statement.release();
    }
  }

  // Writes the 25 columns in the order of the INSERT statement. Both insert and update rely on
  // these indices, so the two SQL strings and this method must change together.
  private void __bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DrugReminder entity) {
    // id has no null branch, so a reminder must carry an id before it is inserted or updated.
    statement.bindString(1, entity.getId());
    if (entity.getKindDrug() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getKindDrug());
    }
    if (entity.getDrugName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDrugName());
    }
    // drugTakeDuration is a primitive and always gets a number.
    statement.bindLong(4, entity.getDrugTakeDuration());
    if (entity.getDrugPicture() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getDrugPicture());
    }
    // Dates are stored as Long timestamps from dateToTimestamp; a null result becomes NULL. The
    // same converter handles endDate, startXHour, timeRemindXDay, nextReminder and
    // currentReminder.
    final Long _tmp = __converters.dateToTimestamp(entity.getStartDate());
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    final Long _tmp_1 = __converters.dateToTimestamp(entity.getEndDate());
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    final String _tmp_2;
    // toKindDrugFrequency is called only when the enum value is present; otherwise the column gets
    // NULL.
    if (entity.getKindTakeFrequency() == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = __converters.toKindDrugFrequency(entity.getKindTakeFrequency());
    }
    if (_tmp_2 == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, _tmp_2);
    }
    // quantityX is bound with no null check, so it must hold a value.
    statement.bindString(9, entity.getQuantityX());
    final Long _tmp_3 = __converters.dateToTimestamp(entity.getStartXHour());
    if (_tmp_3 == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, _tmp_3);
    }
    // everyXHour and everyXDay are primitive ints, always stored.
    statement.bindLong(11, entity.getEveryXHour());
    statement.bindLong(12, entity.getEveryXDay());
    final Long _tmp_4 = __converters.dateToTimestamp(entity.getTimeRemindXDay());
    if (_tmp_4 == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, _tmp_4);
    }
    // Both hour lists, listHourTaking and listNextHourTaking, go through fromDrugHourTake; a null
    // result is stored as NULL.
    final String _tmp_5 = __converters.fromDrugHourTake(entity.getListHourTaking());
    if (_tmp_5 == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, _tmp_5);
    }
    final String _tmp_6 = __converters.fromDrugHourTake(entity.getListNextHourTaking());
    if (_tmp_6 == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, _tmp_6);
    }
    // listQuantity uses fromListDrugQuantity, the same converter the Doctor DAO uses for doctorIs.
    final String _tmp_7 = __converters.fromListDrugQuantity(entity.getListQuantity());
    if (_tmp_7 == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, _tmp_7);
    }
    // The request code list is stored as one string via fromListReqCode.
    final String _tmp_8 = __converters.fromListReqCode(entity.getListRequestCode());
    if (_tmp_8 == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, _tmp_8);
    }
    // xTimeAday, dayFreq and timeCurrentDay are primitive ints and are always bound.
    statement.bindLong(18, entity.getXTimeAday());
    statement.bindLong(19, entity.getDayFreq());
    // isActive is stored as 1 or 0.
    final int _tmp_9 = entity.isActive() ? 1 : 0;
    statement.bindLong(20, _tmp_9);
    statement.bindLong(21, entity.getTimeCurrentDay());
    // requestCode is a nullable Integer: null becomes NULL, any other value is bound as a long.
    if (entity.getRequestCode() == null) {
      statement.bindNull(22);
    } else {
      statement.bindLong(22, entity.getRequestCode());
    }
    final Long _tmp_10 = __converters.dateToTimestamp(entity.getNextReminder());
    if (_tmp_10 == null) {
      statement.bindNull(23);
    } else {
      statement.bindLong(23, _tmp_10);
    }
    final Long _tmp_11 = __converters.dateToTimestamp(entity.getCurrentReminder());
    if (_tmp_11 == null) {
      statement.bindNull(24);
    } else {
      statement.bindLong(24, _tmp_11);
    }
    // userId has no null branch; findOne and findAll filter on this column, so it must hold a
    // value.
    statement.bindString(25, entity.getUserId());
  }

  // Builds one DrugReminder from the cursor's current row; the caller positions the cursor and
  // closes it.
  private DrugReminder __read(@NonNull final Cursor _cursor) {
    // Positions are looked up by name on each call; getColumnIndexOrThrow throws if a column is
    // absent from the table.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfKindDrug = CursorUtil.getColumnIndexOrThrow(_cursor, "kindDrug");
    final int _cursorIndexOfDrugName = CursorUtil.getColumnIndexOrThrow(_cursor, "drugName");
    final int _cursorIndexOfDrugTakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "drugTakeDuration");
    final int _cursorIndexOfDrugPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "drugPicture");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
    final int _cursorIndexOfKindTakeFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "kindTakeFrequency");
    final int _cursorIndexOfQuantityX = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityX");
    final int _cursorIndexOfStartXHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startXHour");
    final int _cursorIndexOfEveryXHour = CursorUtil.getColumnIndexOrThrow(_cursor, "everyXHour");
    final int _cursorIndexOfEveryXDay = CursorUtil.getColumnIndexOrThrow(_cursor, "everyXDay");
    final int _cursorIndexOfTimeRemindXDay = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRemindXDay");
    final int _cursorIndexOfListHourTaking = CursorUtil.getColumnIndexOrThrow(_cursor, "listHourTaking");
    final int _cursorIndexOfListNextHourTaking = CursorUtil.getColumnIndexOrThrow(_cursor, "listNextHourTaking");
    final int _cursorIndexOfListQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "listQuantity");
    final int _cursorIndexOfListRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "listRequestCode");
    final int _cursorIndexOfXTimeAday = CursorUtil.getColumnIndexOrThrow(_cursor, "xTimeAday");
    final int _cursorIndexOfDayFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "dayFreq");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
    final int _cursorIndexOfTimeCurrentDay = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCurrentDay");
    final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCode");
    final int _cursorIndexOfNextReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "nextReminder");
    final int _cursorIndexOfCurrentReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "currentReminder");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    // Starts from an empty reminder and fills it through setters.
    final DrugReminder _result = new DrugReminder();
    final String _tmpId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    _result.setId(_tmpId);
    final String _tmpKindDrug;
    if (_cursor.isNull(_cursorIndexOfKindDrug)) {
      _tmpKindDrug = null;
    } else {
      _tmpKindDrug = _cursor.getString(_cursorIndexOfKindDrug);
    }
    _result.setKindDrug(_tmpKindDrug);
    final String _tmpDrugName;
    if (_cursor.isNull(_cursorIndexOfDrugName)) {
      _tmpDrugName = null;
    } else {
      _tmpDrugName = _cursor.getString(_cursorIndexOfDrugName);
    }
    _result.setDrugName(_tmpDrugName);
    final int _tmpDrugTakeDuration;
    // Primitive int columns are read with getInt and no NULL check.
    _tmpDrugTakeDuration = _cursor.getInt(_cursorIndexOfDrugTakeDuration);
    _result.setDrugTakeDuration(_tmpDrugTakeDuration);
    final String _tmpDrugPicture;
    if (_cursor.isNull(_cursorIndexOfDrugPicture)) {
      _tmpDrugPicture = null;
    } else {
      _tmpDrugPicture = _cursor.getString(_cursorIndexOfDrugPicture);
    }
    _result.setDrugPicture(_tmpDrugPicture);
    final Date _tmpStartDate;
    final Long _tmp;
    if (_cursor.isNull(_cursorIndexOfStartDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfStartDate);
    }
    // fromTimestamp is handed null for a NULL column, so that converter decides what a missing
    // date becomes.
    _tmpStartDate = __converters.fromTimestamp(_tmp);
    _result.setStartDate(_tmpStartDate);
    final Date _tmpEndDate;
    final Long _tmp_1;
    if (_cursor.isNull(_cursorIndexOfEndDate)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
    }
    _tmpEndDate = __converters.fromTimestamp(_tmp_1);
    _result.setEndDate(_tmpEndDate);
    final DRUGKINDFREQUENCY _tmpKindTakeFrequency;
    final String _tmp_2;
    if (_cursor.isNull(_cursorIndexOfKindTakeFrequency)) {
      _tmp_2 = null;
    } else {
      _tmp_2 = _cursor.getString(_cursorIndexOfKindTakeFrequency);
    }
    // The stored text is handed, possibly null, to fromKingDrugFrequency, which turns it back into
    // the DRUGKINDFREQUENCY value written by toKindDrugFrequency.
    _tmpKindTakeFrequency = __converters.fromKingDrugFrequency(_tmp_2);
    _result.setKindTakeFrequency(_tmpKindTakeFrequency);
    final String _tmpQuantityX;
    if (_cursor.isNull(_cursorIndexOfQuantityX)) {
      _tmpQuantityX = null;
    } else {
      _tmpQuantityX = _cursor.getString(_cursorIndexOfQuantityX);
    }
    _result.setQuantityX(_tmpQuantityX);
    final Date _tmpStartXHour;
    final Long _tmp_3;
    if (_cursor.isNull(_cursorIndexOfStartXHour)) {
      _tmp_3 = null;
    } else {
      _tmp_3 = _cursor.getLong(_cursorIndexOfStartXHour);
    }
    _tmpStartXHour = __converters.fromTimestamp(_tmp_3);
    _result.setStartXHour(_tmpStartXHour);
    final int _tmpEveryXHour;
    _tmpEveryXHour = _cursor.getInt(_cursorIndexOfEveryXHour);
    _result.setEveryXHour(_tmpEveryXHour);
    final int _tmpEveryXDay;
    _tmpEveryXDay = _cursor.getInt(_cursorIndexOfEveryXDay);
    _result.setEveryXDay(_tmpEveryXDay);
    final Date _tmpTimeRemindXDay;
    final Long _tmp_4;
    if (_cursor.isNull(_cursorIndexOfTimeRemindXDay)) {
      _tmp_4 = null;
    } else {
      _tmp_4 = _cursor.getLong(_cursorIndexOfTimeRemindXDay);
    }
    _tmpTimeRemindXDay = __converters.fromTimestamp(_tmp_4);
    _result.setTimeRemindXDay(_tmpTimeRemindXDay);
    final List<Date> _tmpListHourTaking;
    final String _tmp_5;
    if (_cursor.isNull(_cursorIndexOfListHourTaking)) {
      _tmp_5 = null;
    } else {
      _tmp_5 = _cursor.getString(_cursorIndexOfListHourTaking);
    }
    // The list converters run only for a non-null string; a NULL column leaves the list null.
    if (_tmp_5 == null) {
      _tmpListHourTaking = null;
    } else {
      _tmpListHourTaking = __converters.toDrugHourTake(_tmp_5);
    }
    _result.setListHourTaking(_tmpListHourTaking);
    final List<Date> _tmpListNextHourTaking;
    final String _tmp_6;
    if (_cursor.isNull(_cursorIndexOfListNextHourTaking)) {
      _tmp_6 = null;
    } else {
      _tmp_6 = _cursor.getString(_cursorIndexOfListNextHourTaking);
    }
    if (_tmp_6 == null) {
      _tmpListNextHourTaking = null;
    } else {
      _tmpListNextHourTaking = __converters.toDrugHourTake(_tmp_6);
    }
    _result.setListNextHourTaking(_tmpListNextHourTaking);
    final List<String> _tmpListQuantity;
    final String _tmp_7;
    if (_cursor.isNull(_cursorIndexOfListQuantity)) {
      _tmp_7 = null;
    } else {
      _tmp_7 = _cursor.getString(_cursorIndexOfListQuantity);
    }
    if (_tmp_7 == null) {
      _tmpListQuantity = null;
    } else {
      _tmpListQuantity = __converters.toListDrugQuantity(_tmp_7);
    }
    _result.setListQuantity(_tmpListQuantity);
    final List<Integer> _tmpListRequestCode;
    final String _tmp_8;
    if (_cursor.isNull(_cursorIndexOfListRequestCode)) {
      _tmp_8 = null;
    } else {
      _tmp_8 = _cursor.getString(_cursorIndexOfListRequestCode);
    }
    if (_tmp_8 == null) {
      _tmpListRequestCode = null;
    } else {
      // toListReqCode reverses fromListReqCode from __bind.
      _tmpListRequestCode = __converters.toListReqCode(_tmp_8);
    }
    _result.setListRequestCode(_tmpListRequestCode);
    final int _tmpXTimeAday;
    _tmpXTimeAday = _cursor.getInt(_cursorIndexOfXTimeAday);
    _result.setXTimeAday(_tmpXTimeAday);
    final int _tmpDayFreq;
    _tmpDayFreq = _cursor.getInt(_cursorIndexOfDayFreq);
    _result.setDayFreq(_tmpDayFreq);
    final boolean _tmpIsActive;
    final int _tmp_9;
    _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
    // Any non-zero value reads as active, mirroring the 1 written by __bind.
    _tmpIsActive = _tmp_9 != 0;
    _result.setActive(_tmpIsActive);
    final int _tmpTimeCurrentDay;
    _tmpTimeCurrentDay = _cursor.getInt(_cursorIndexOfTimeCurrentDay);
    _result.setTimeCurrentDay(_tmpTimeCurrentDay);
    final Integer _tmpRequestCode;
    if (_cursor.isNull(_cursorIndexOfRequestCode)) {
      _tmpRequestCode = null;
    } else {
      // A NULL requestCode stays null instead of becoming 0.
      _tmpRequestCode = _cursor.getInt(_cursorIndexOfRequestCode);
    }
    _result.setRequestCode(_tmpRequestCode);
    final Date _tmpNextReminder;
    final Long _tmp_10;
    if (_cursor.isNull(_cursorIndexOfNextReminder)) {
      _tmp_10 = null;
    } else {
      _tmp_10 = _cursor.getLong(_cursorIndexOfNextReminder);
    }
    _tmpNextReminder = __converters.fromTimestamp(_tmp_10);
    _result.setNextReminder(_tmpNextReminder);
    final Date _tmpCurrentReminder;
    final Long _tmp_11;
    if (_cursor.isNull(_cursorIndexOfCurrentReminder)) {
      _tmp_11 = null;
    } else {
      _tmp_11 = _cursor.getLong(_cursorIndexOfCurrentReminder);
    }
    _tmpCurrentReminder = __converters.fromTimestamp(_tmp_11);
    _result.setCurrentReminder(_tmpCurrentReminder);
    final String _tmpUserId;
    if (_cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    }
    _result.setUserId(_tmpUserId);
    // Every one of the 25 columns has been copied onto the reminder by this point.
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: no converter classes must be supplied from outside; the DAO uses the Converters it
    // creates in its own field.
    return Collections.emptyList();
  }
}
