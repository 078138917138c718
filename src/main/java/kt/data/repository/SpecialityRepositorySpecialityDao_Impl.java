/*
 * Stores and reads Speciality rows through a RoomDatabase. insertAll writes a list in one
 * transaction with INSERT OR REPLACE over six columns. findAll returns a LiveData that reruns
 * SELECT * FROM Speciality each time that table changes, which is how SpecialityRepository.findAll
 * shows the server's list once it has been stored. No converters take part: every column is a
 * plain string or integer.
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
import kt.data.model.Speciality;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpecialityRepositorySpecialityDao_Impl implements SpecialityRepository.SpecialityDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll; it prepares the INSERT from
  // createQuery and calls bind for each entity.
  private final EntityInsertionAdapter<Speciality> __insertionAdapterOfSpeciality;

  public SpecialityRepositorySpecialityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeciality = new EntityInsertionAdapter<Speciality>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the old row
        // instead of failing; bind fills the six placeholders in this column order.
        return "INSERT OR REPLACE INTO `Speciality` (`montant`,`name`,`id`,`iconId`,`nbHospital`,`colorid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Speciality entity) {
        // montant and name may be null and are then stored as NULL. id and iconId below are bound
        // with no check, so both must be non-null on every entity.
        if (entity.getMontant() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMontant());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindString(3, entity.getId());
        statement.bindString(4, entity.getIconId());
        // nbHospital and colorid are bound as longs with no null case and come back through getInt
        // in findAll.
        statement.bindLong(5, entity.getNbHospital());
        statement.bindLong(6, entity.getColorid());
      }
    };
  }

  // Writes the list in one transaction, so either all rows are committed or, if one insert throws,
  // endTransaction rolls them all back. An empty list commits nothing. When two entries share a
  // key, OR REPLACE keeps the later one.
  @Override
  public void insertAll(final List<Speciality> specialities) {
    // Fails at once if called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpeciality.insert(specialities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No query runs here. The LiveData runs the Callable when it becomes active, and again each time
  // the tracker sees a write to the Speciality table, for example after insertAll commits.
  @Override
  @NonNull
  public LiveData<List<Speciality>> findAll() {
    final String _sql = "SELECT * FROM Speciality";
    // Zero arguments since the SQL has no placeholders; the same statement is reused on every
    // rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Speciality"}, false, new Callable<List<Speciality>>() {
      @Override
      @Nullable
      public List<Speciality> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, and a missing column throws IllegalArgumentException and
          // fails the load.
          final int _cursorIndexOfMontant = CursorUtil.getColumnIndexOrThrow(_cursor, "montant");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfNbHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "nbHospital");
          final int _cursorIndexOfColorid = CursorUtil.getColumnIndexOrThrow(_cursor, "colorid");
          // Presized to the row count; an empty table gives an empty list, not null.
          final List<Speciality> _result = new ArrayList<Speciality>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Speciality _item;
            _item = new Speciality();
            final String _tmpMontant;
            if (_cursor.isNull(_cursorIndexOfMontant)) {
              _tmpMontant = null;
            } else {
              _tmpMontant = _cursor.getString(_cursorIndexOfMontant);
            }
            _item.setMontant(_tmpMontant);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
            }
            _item.setIconId(_tmpIconId);
            final int _tmpNbHospital;
            // Both integer columns are read with getInt and no null check.
            _tmpNbHospital = _cursor.getInt(_cursorIndexOfNbHospital);
            _item.setNbHospital(_tmpNbHospital);
            final int _tmpColorid;
            _tmpColorid = _cursor.getInt(_cursorIndexOfColorid);
            _item.setColorid(_tmpColorid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if a column read throws.
          _cursor.close();
        }
      }

      // The statement is shared by every rerun, so it is released only when the Callable itself is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so no converter classes are reported for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
