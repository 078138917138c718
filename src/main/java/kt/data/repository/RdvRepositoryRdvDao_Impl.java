/*
 * Stores and reads RdvConsultation rows in SQLite through a RoomDatabase. insertAll writes a whole
 * list in one transaction with INSERT OR REPLACE, binding all 25 columns in a fixed order. findAll
 * returns a LiveData that reruns SELECT * FROM RdvConsultation each time the table changes while
 * it is observed. One Converters instance serves both directions: on the way in it turns dates
 * into Longs and turns hospital, doctor, speciality, payment and recipient objects into strings,
 * and on the way out it turns them back. RdvRepository.findAllPrev relies on this pairing: it
 * inserts the server's list and returns findAll, so observers get a fresh emission after the
 * commit.
 */
package kt.data.repository;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import co.torsaria.medical.data.models.Other;
import co.torsaria.medical.data.models.Payment;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kt.data.Converters;
import kt.data.model.Doctor;
import kt.data.model.Hospital;
import kt.data.model.RdvConsultation;
import kt.data.model.Speciality;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RdvRepositoryRdvDao_Impl implements RdvRepository.RdvDao {
  // Database whose transactions wrap insertAll and whose invalidation tracker drives reloads of
  // the LiveData from findAll.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call; it prepares the INSERT from
  // createQuery and calls bind once per entity.
  private final EntityInsertionAdapter<RdvConsultation> __insertionAdapterOfRdvConsultation;

  // A single instance shared by bind and the findAll reader, so a value written by fromHospital,
  // for instance, is read back by toHospital from the same object.
  private final Converters __converters = new Converters();

  // Only stores the database and builds the insertion adapter; no SQL runs until insertAll is
  // called or the LiveData from findAll becomes active.
  public RdvRepositoryRdvDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRdvConsultation = new EntityInsertionAdapter<RdvConsultation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique or primary key
        // replace that row instead of failing, so a repeated key leaves one updated row rather
        // than an error. bind fills the 25 placeholders by position in this column order, so a new
        // column must go in at the same position here and in bind.
        return "INSERT OR REPLACE INTO `RdvConsultation` (`id`,`cost`,`date`,`startTime`,`endTime`,`rdvActor`,`medicalactID`,`rdvType`,`hospital`,`doctor`,`speciality`,`type`,`validationCode`,`status`,`payStatus`,`updatedAt`,`transactionId`,`paymentCode`,`paymentURL`,`firstName`,`lastName`,`payment`,`recipient`,`countryCode`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RdvConsultation entity) {
        // id is bound with no null check, so every entity passed to insertAll must have one; cost
        // is a plain number and always goes in as a long.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getCost());
        // Dates go through dateToTimestamp; when it returns null, for example for an appointment
        // with no date, placeholder 3 gets NULL instead of a number. startTime and endTime follow
        // the same pattern at placeholders 4 and 5.
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getStartTime());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getEndTime());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        // Each plain string column binds NULL when its getter returns null, so a missing optional
        // field is stored as SQL NULL and comes back as null from findAll.
        if (entity.getRdvActor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRdvActor());
        }
        if (entity.getMedicalactID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMedicalactID());
        }
        if (entity.getRdvType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRdvType());
        }
        // Hospital, doctor and speciality are turned into strings by the converters. The
        // converter's result, null included, decides between bindString and bindNull for
        // placeholders 9 to 11.
        final String _tmp_3 = __converters.fromHospital(entity.getHospital());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __converters.fromDoctor(entity.getDoctor());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        final String _tmp_5 = __converters.fromSpeciality(entity.getSpeciality());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        if (entity.getType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getType());
        }
        if (entity.getValidationCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getValidationCode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStatus());
        }
        if (entity.getPayStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPayStatus());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUpdatedAt());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTransactionId());
        }
        if (entity.getPaymentCode() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPaymentCode());
        }
        if (entity.getPaymentURL() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPaymentURL());
        }
        // firstName and lastName, placeholders 20 and 21, have no null check, so both must be set
        // on every entity passed to insertAll.
        statement.bindString(20, entity.getFirstName());
        statement.bindString(21, entity.getLastName());
        // Payment and recipient are turned into strings in the same way as hospital and fill
        // placeholders 22 and 23.
        final String _tmp_6 = __converters.fromPayment(entity.getPayment());
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_6);
        }
        final String _tmp_7 = __converters.fromOther(entity.getRecipient());
        if (_tmp_7 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_7);
        }
        // countryCode and phone fill the last two of the 25 placeholders declared in createQuery.
        if (entity.getCountryCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCountryCode());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getPhone());
        }
      }
    };
  }

  // Inserts the whole list inside one transaction, running the prepared statement once per entity.
  // setTransactionSuccessful is reached only if every row succeeds, and then endTransaction
  // commits. If insert throws, that step is skipped and endTransaction rolls back every row of the
  // list. An empty list commits an empty transaction. When two entries share a key, OR REPLACE
  // keeps the later one.
  @Override
  public void insertAll(final List<RdvConsultation> rdvs) {
    // Fails at once if the current thread is inside a suspending Room transaction, because this
    // blocking transaction must not be nested in one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRdvConsultation.insert(rdvs);
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always ended, committed or rolled back, even when
      // insert throws.
      __db.endTransaction();
    }
  }

  // Nothing is queried here. The returned LiveData runs the Callable when it becomes active, and
  // again each time the invalidation tracker reports a write to RdvConsultation, such as an
  // insertAll commit.
  @Override
  @NonNull
  public LiveData<List<RdvConsultation>> findAll() {
    final String _sql = "SELECT * FROM RdvConsultation";
    // Zero arguments because the SQL has no placeholders; this one statement object is reused by
    // every rerun of the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker which writes should trigger a reload; false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"RdvConsultation"}, false, new Callable<List<RdvConsultation>>() {
      @Override
      @Nullable
      public List<RdvConsultation> call() throws Exception {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so column order in the table does not matter.
          // A missing column throws IllegalArgumentException, and that load fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRdvActor = CursorUtil.getColumnIndexOrThrow(_cursor, "rdvActor");
          final int _cursorIndexOfMedicalactID = CursorUtil.getColumnIndexOrThrow(_cursor, "medicalactID");
          final int _cursorIndexOfRdvType = CursorUtil.getColumnIndexOrThrow(_cursor, "rdvType");
          final int _cursorIndexOfHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "hospital");
          final int _cursorIndexOfDoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor");
          final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValidationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "validationCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCode");
          final int _cursorIndexOfPaymentURL = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentURL");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          // Sized from the row count so the list never grows while rows are added; an empty table
          // gives an empty list, not null.
          final List<RdvConsultation> _result = new ArrayList<RdvConsultation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RdvConsultation _item;
            // A fresh RdvConsultation is built for each row and filled through setters, so the
            // class needs a no-argument constructor and a setter for every column.
            _item = new RdvConsultation();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpCost;
            // cost is read as an int with no null check, matching the long bound at placeholder 2
            // in bind.
            _tmpCost = _cursor.getInt(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // A NULL date passes null into fromTimestamp, so that converter must accept null;
            // startTime and endTime below do the same.
            _tmpDate = __converters.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = __converters.fromTimestamp(_tmp_1);
            _item.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = __converters.fromTimestamp(_tmp_2);
            _item.setEndTime(_tmpEndTime);
            final String _tmpRdvActor;
            if (_cursor.isNull(_cursorIndexOfRdvActor)) {
              _tmpRdvActor = null;
            } else {
              _tmpRdvActor = _cursor.getString(_cursorIndexOfRdvActor);
            }
            _item.setRdvActor(_tmpRdvActor);
            final String _tmpMedicalactID;
            if (_cursor.isNull(_cursorIndexOfMedicalactID)) {
              _tmpMedicalactID = null;
            } else {
              _tmpMedicalactID = _cursor.getString(_cursorIndexOfMedicalactID);
            }
            _item.setMedicalactID(_tmpMedicalactID);
            final String _tmpRdvType;
            if (_cursor.isNull(_cursorIndexOfRdvType)) {
              _tmpRdvType = null;
            } else {
              _tmpRdvType = _cursor.getString(_cursorIndexOfRdvType);
            }
            _item.setRdvType(_tmpRdvType);
            final Hospital _tmpHospital;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHospital)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfHospital);
            }
            // toHospital is called only for a non-NULL column, so it never sees null; payment and
            // recipient further down follow the same guard.
            if (_tmp_3 == null) {
              _tmpHospital = null;
            } else {
              _tmpHospital = __converters.toHospital(_tmp_3);
            }
            _item.setHospital(_tmpHospital);
            final Doctor _tmpDoctor;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDoctor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDoctor);
            }
            _tmpDoctor = __converters.toDoctor(_tmp_4);
            _item.setDoctor(_tmpDoctor);
            final Speciality _tmpSpeciality;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSpeciality)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSpeciality);
            }
            _tmpSpeciality = __converters.toSpeciality(_tmp_5);
            _item.setSpeciality(_tmpSpeciality);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpValidationCode;
            if (_cursor.isNull(_cursorIndexOfValidationCode)) {
              _tmpValidationCode = null;
            } else {
              _tmpValidationCode = _cursor.getString(_cursorIndexOfValidationCode);
            }
            _item.setValidationCode(_tmpValidationCode);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpPayStatus;
            if (_cursor.isNull(_cursorIndexOfPayStatus)) {
              _tmpPayStatus = null;
            } else {
              _tmpPayStatus = _cursor.getString(_cursorIndexOfPayStatus);
            }
            _item.setPayStatus(_tmpPayStatus);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpPaymentCode;
            if (_cursor.isNull(_cursorIndexOfPaymentCode)) {
              _tmpPaymentCode = null;
            } else {
              _tmpPaymentCode = _cursor.getString(_cursorIndexOfPaymentCode);
            }
            _item.setPaymentCode(_tmpPaymentCode);
            final String _tmpPaymentURL;
            if (_cursor.isNull(_cursorIndexOfPaymentURL)) {
              _tmpPaymentURL = null;
            } else {
              _tmpPaymentURL = _cursor.getString(_cursorIndexOfPaymentURL);
            }
            _item.setPaymentURL(_tmpPaymentURL);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _item.setLastName(_tmpLastName);
            final Payment _tmpPayment;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPayment);
            }
            if (_tmp_6 == null) {
              _tmpPayment = null;
            } else {
              _tmpPayment = __converters.toPayment(_tmp_6);
            }
            _item.setPayment(_tmpPayment);
            final Other _tmpRecipient;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRecipient)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRecipient);
            }
            if (_tmp_7 == null) {
              _tmpRecipient = null;
            } else {
              _tmpRecipient = __converters.toOther(_tmp_7);
            }
            _item.setRecipient(_tmpRecipient);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _item.setCountryCode(_tmpCountryCode);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item.setPhone(_tmpPhone);
            // Rows are added in cursor order; the SQL has no ORDER BY, so the order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter throws.
          _cursor.close();
        }
      }

      // Each rerun reuses the statement, so it must live as long as the Callable and is released
      // only when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so this DAO reports no converter classes as required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
