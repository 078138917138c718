/*
 * Stores Doctor objects in the Doctor table and reads them back for the UI. insertAll writes a
 * whole batch in one transaction with INSERT OR REPLACE, and findAll returns a LiveData that
 * reruns SELECT * FROM Doctor each time that table changes. The shared Converters field turns
 * doctorIs, person and speciality into column strings on the way in and back on the way out.
 * DoctorRepository.findAll pairs the two methods: it calls insertAll on the disk thread when the
 * server answers and hands back this LiveData, so observers get a second emission with the new
 * rows.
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
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kt.data.Converters;
import kt.data.model.Doctor;
import kt.data.model.Person;
import kt.data.model.Speciality;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorRepositoryDoctorDao_Impl implements DoctorRepository.DoctorDao {
  // Owns the transactions that insertAll opens and the invalidation tracker that findAll's
  // LiveData listens to.
  private final RoomDatabase __db;

  // Holds the INSERT statement text and the binder below; built once in the constructor and reused
  // for every Doctor inserted.
  private final EntityInsertionAdapter<Doctor> __insertionAdapterOfDoctor;

  // One instance per DAO, used both by bind when writing and by findAll's reader, so each column
  // is written and read by the same converter pair.
  private final Converters __converters = new Converters();

  public DoctorRepositoryDoctorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctor = new EntityInsertionAdapter<Doctor>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 23 columns and 23 placeholders are in the same order as the bind indices below. OR
        // REPLACE means a row that clashes with an existing key is replaced instead of failing, so
        // storing the server's list twice leaves one row per key holding the later values.
        return "INSERT OR REPLACE INTO `Doctor` (`id`,`name`,`hospital`,`iconId`,`phoneNumber`,`email`,`city`,`orderNmuber`,`shareCode`,`ifu`,`independant`,`canChat`,`showInfo`,`doctorIs`,`imageUrl`,`person`,`speciality`,`firstName`,`lastName`,`specialityId`,`favorite`,`active`,`accountType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Doctor entity) {
        // id is bound with no null branch, so every Doctor passed to insertAll must carry an id.
        statement.bindString(1, entity.getId());
        // Nullable text fields follow one pattern: a null property becomes SQL NULL, anything else
        // is bound as text. The same pattern covers hospital, phoneNumber, email, city,
        // orderNmuber, shareCode, ifu and firstName.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getHospital() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getHospital());
        }
        // iconId is a primitive int, so it always gets a value and is bound as a long.
        statement.bindLong(4, entity.getIconId());
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmail());
        }
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCity());
        }
        if (entity.getOrderNmuber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOrderNmuber());
        }
        if (entity.getShareCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShareCode());
        }
        if (entity.getIfu() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIfu());
        }
        // independant is a nullable Boolean stored in three states: null becomes NULL, true
        // becomes 1, false becomes 0. The reader below turns these back into null, true and false.
        final Integer _tmp = entity.getIndependant() == null ? null : (entity.getIndependant() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        // canChat uses the same three-state encoding as independant.
        final Integer _tmp_1 = entity.getCanChat() == null ? null : (entity.getCanChat() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        // showInfo is a primitive boolean, so it is always stored as 0 or 1 and never as NULL.
        final int _tmp_2 = entity.getShowInfo() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        // The doctorIs list is turned into a single string by fromListDrugQuantity; if the
        // converter returns null, the column gets NULL.
        final String _tmp_3 = __converters.fromListDrugQuantity(entity.getDoctorIs());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        // imageUrl has no null branch, so a Doctor must carry a value here before it is stored.
        statement.bindString(15, entity.getImageUrl());
        // person is flattened to a string by fromPerson; a null result is stored as NULL.
        final String _tmp_4 = __converters.fromPerson(entity.getPerson());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        // speciality is flattened by fromSpeciality, with a null result stored as NULL.
        final String _tmp_5 = __converters.fromSpeciality(entity.getSpeciality());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFirstName());
        }
        // lastName and specialityId are bound with no null check, so both must hold a value when
        // stored.
        statement.bindString(19, entity.getLastName());
        statement.bindString(20, entity.getSpecialityId());
        // favorite and active are primitive booleans, always stored as 1 or 0.
        final int _tmp_6 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(21, _tmp_6);
        final int _tmp_7 = entity.getActive() ? 1 : 0;
        statement.bindLong(22, _tmp_7);
        // accountType fills the last of the 23 placeholders and has no null branch either.
        statement.bindString(23, entity.getAccountType());
      }
    };
  }

  @Override
  public void insertAll(final List<Doctor> doctors) {
    // Room's check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so observers of findAll see the batch only once it
    // commits, not row by row.
    __db.beginTransaction();
    try {
      // Binds and runs the INSERT for each Doctor in turn; an empty list runs nothing and commits
      // an unchanged table.
      __insertionAdapterOfDoctor.insert(doctors);
      // This line is reached only if every insert succeeded. Example: with three doctors, if the
      // second throws, this line is skipped and endTransaction rolls back the first, so none of
      // the three is stored.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is always closed, whether it commits or rolls back.
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public LiveData<List<Doctor>> findAll() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Doctor";
    // Takes no arguments. The statement is reused on every rerun of the query below and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the Doctor table with inTransaction false. Room reruns call() on its query executor
    // each time the table is invalidated, for example after insertAll commits, and posts the new
    // list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Doctor"}, false, new Callable<List<Doctor>>() {
      @Override
      @Nullable
      public List<Doctor> call() throws Exception {
        // Runs the query without a cancellation signal. Each rerun opens a fresh cursor and closes
        // it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop;
          // getColumnIndexOrThrow throws if the table lacks a column, so the schema must match
          // these names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "hospital");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfOrderNmuber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNmuber");
          final int _cursorIndexOfShareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCode");
          final int _cursorIndexOfIfu = CursorUtil.getColumnIndexOrThrow(_cursor, "ifu");
          final int _cursorIndexOfIndependant = CursorUtil.getColumnIndexOrThrow(_cursor, "independant");
          final int _cursorIndexOfCanChat = CursorUtil.getColumnIndexOrThrow(_cursor, "canChat");
          final int _cursorIndexOfShowInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "showInfo");
          final int _cursorIndexOfDoctorIs = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorIs");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "person");
          final int _cursorIndexOfSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "speciality");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSpecialityId = CursorUtil.getColumnIndexOrThrow(_cursor, "specialityId");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          // Sized to the row count. An empty table yields an empty list, never null.
          final List<Doctor> _result = new ArrayList<Doctor>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Doctor _item;
            // Each row builds a new Doctor through its setters, one column at a time.
            _item = new Doctor();
            final String _tmpId;
            // Text columns are read with a NULL check, so a NULL column gives a null property
            // rather than an exception.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpHospital;
            if (_cursor.isNull(_cursorIndexOfHospital)) {
              _tmpHospital = null;
            } else {
              _tmpHospital = _cursor.getString(_cursorIndexOfHospital);
            }
            _item.setHospital(_tmpHospital);
            final int _tmpIconId;
            // iconId is read with getInt and no NULL check, matching the primitive it was written
            // from.
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            _item.setIconId(_tmpIconId);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            _item.setCity(_tmpCity);
            final String _tmpOrderNmuber;
            if (_cursor.isNull(_cursorIndexOfOrderNmuber)) {
              _tmpOrderNmuber = null;
            } else {
              _tmpOrderNmuber = _cursor.getString(_cursorIndexOfOrderNmuber);
            }
            _item.setOrderNmuber(_tmpOrderNmuber);
            final String _tmpShareCode;
            if (_cursor.isNull(_cursorIndexOfShareCode)) {
              _tmpShareCode = null;
            } else {
              _tmpShareCode = _cursor.getString(_cursorIndexOfShareCode);
            }
            _item.setShareCode(_tmpShareCode);
            final String _tmpIfu;
            if (_cursor.isNull(_cursorIndexOfIfu)) {
              _tmpIfu = null;
            } else {
              _tmpIfu = _cursor.getString(_cursorIndexOfIfu);
            }
            _item.setIfu(_tmpIfu);
            final Boolean _tmpIndependant;
            final Integer _tmp;
            // Reverses the three-state Boolean: NULL gives null, and any non-zero number gives
            // true. Example: a stored 1 reads as true, a stored 0 as false.
            if (_cursor.isNull(_cursorIndexOfIndependant)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIndependant);
            }
            _tmpIndependant = _tmp == null ? null : _tmp != 0;
            _item.setIndependant(_tmpIndependant);
            final Boolean _tmpCanChat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCanChat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCanChat);
            }
            _tmpCanChat = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setCanChat(_tmpCanChat);
            final boolean _tmpShowInfo;
            final int _tmp_2;
            // showInfo was always written as 0 or 1, so it is read without a NULL check.
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowInfo);
            _tmpShowInfo = _tmp_2 != 0;
            _item.setShowInfo(_tmpShowInfo);
            final List<String> _tmpDoctorIs;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDoctorIs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDoctorIs);
            }
            // toListDrugQuantity is called only for a non-null string; a NULL column leaves
            // doctorIs null.
            if (_tmp_3 == null) {
              _tmpDoctorIs = null;
            } else {
              _tmpDoctorIs = __converters.toListDrugQuantity(_tmp_3);
            }
            _item.setDoctorIs(_tmpDoctorIs);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final Person _tmpPerson;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPerson)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPerson);
            }
            // Unlike doctorIs, toPerson is handed the raw value even when the column is NULL, so
            // that converter decides what a NULL person becomes.
            _tmpPerson = __converters.toPerson(_tmp_4);
            _item.setPerson(_tmpPerson);
            final Speciality _tmpSpeciality;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSpeciality)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSpeciality);
            }
            // toSpeciality likewise receives null for a NULL column.
            _tmpSpeciality = __converters.toSpeciality(_tmp_5);
            _item.setSpeciality(_tmpSpeciality);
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
            final String _tmpSpecialityId;
            if (_cursor.isNull(_cursorIndexOfSpecialityId)) {
              _tmpSpecialityId = null;
            } else {
              _tmpSpecialityId = _cursor.getString(_cursorIndexOfSpecialityId);
            }
            _item.setSpecialityId(_tmpSpecialityId);
            final boolean _tmpFavorite;
            final int _tmp_6;
            // favorite and active are read as non-zero means true, mirroring the 1 and 0 written
            // in bind.
            _tmp_6 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_6 != 0;
            _item.setFavorite(_tmpFavorite);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            _item.setActive(_tmpActive);
            final String _tmpAccountType;
            if (_cursor.isNull(_cursorIndexOfAccountType)) {
              _tmpAccountType = null;
            } else {
              _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            }
            _item.setAccountType(_tmpAccountType);
            _result.add(_item);
          }
          // The finished list goes to the LiveData, which delivers it to observers.
          return _result;
        } finally {
          // Closes the cursor on every run, even if building a Doctor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every run, so it is released only when Room drops the
        // callable and it is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: no converter classes have to be supplied from outside; the DAO creates its own
    // Converters in a field.
    return Collections.emptyList();
  }
}
