/*
 * Reads and writes Hospital rows in SQLite through Room. insert writes one hospital inside a
 * transaction, and findOne returns a LiveData that runs its query again whenever the Hospital
 * table changes. Both paths share one Converters instance, which turns the services list into a
 * single text column and back. HospitalRepository.findOne depends on this pairing: when its
 * background insert of the server's copy changes the table, the LiveData it already returned emits
 * again.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kt.data.Converters;
import kt.data.model.AgendaHolder;
import kt.data.model.Hospital;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HospitalRepositoryHospitalDao_Impl implements HospitalRepository.HospitalDao {
  // Every statement runs on this database, and its invalidation tracker decides when findOne's
  // LiveData refreshes.
  private final RoomDatabase __db;

  // Built once in the constructor and used by every insert, it binds a Hospital's thirteen fields
  // to the placeholders of the INSERT below.
  private final EntityInsertionAdapter<Hospital> __insertionAdapterOfHospital;

  // bind and findOne use this same instance, so services is written and read back in one matching
  // text format.
  private final Converters __converters = new Converters();

  public HospitalRepositoryHospitalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHospital = new EntityInsertionAdapter<Hospital>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means an insert that breaks a uniqueness constraint, such as storing the
        // server's copy of a hospital again, overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `Hospital` (`id`,`name`,`type`,`address`,`email`,`phoneNumber`,`services`,`nb_rdv`,`countDoctor`,`countConsultation`,`presentation`,`lat`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Hospital entity) {
        // Placeholder indices start at 1 and follow the column order in the query above, so id is
        // 1 and longitude is 13.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getType());
        statement.bindString(4, entity.getAddress());
        statement.bindString(5, entity.getEmail());
        statement.bindString(6, entity.getPhoneNumber());
        // services is stored as one string; when the converter returns null, column 7 gets SQL
        // NULL.
        final String _tmp = __converters.fromAgendaList(entity.getServices());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        statement.bindString(8, entity.getNb_rdv());
        statement.bindString(9, entity.getCountDoctor());
        statement.bindString(10, entity.getCountConsultation());
        // A null presentation is stored as NULL in column 11 rather than passed to bindString.
        if (entity.getPresentation() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPresentation());
        }
        // Coordinates are bound as REAL, lat to 12 and longitude to 13.
        statement.bindDouble(12, entity.getLat());
        statement.bindDouble(13, entity.getLongitude());
      }
    };
  }

  @Override
  public void insert(final Hospital hospital) {
    // Room refuses this blocking call inside a suspending transaction, so insert must run outside
    // one; the repository calls it through diskIO.
    __db.assertNotSuspendingTransaction();
    // The row is committed only if setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHospital.insert(hospital);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public LiveData<Hospital> findOne(final String id) {
    final String _sql = "SELECT * FROM Hospital WHERE id = ?";
    // The acquired query holds one argument and stays bound, because the LiveData runs the
    // callable below again on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and NULL never compares equal in SQL, so the query then matches no row
    // and the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only changes to the Hospital table trigger a rerun. false means the query does not run
    // inside a transaction, and each rerun's result is posted to the LiveData's observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Hospital"}, false, new Callable<Hospital>() {
      @Override
      @Nullable
      public Hospital call() throws Exception {
        // The cursor is closed in finally, even when a column lookup below throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails when a column is missing, so this list must change
          // together with the Hospital table's columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfNb_rdv = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_rdv");
          final int _cursorIndexOfCountDoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "countDoctor");
          final int _cursorIndexOfCountConsultation = CursorUtil.getColumnIndexOrThrow(_cursor, "countConsultation");
          final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final Hospital _result;
          // Only the first matching row is read; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = new Hospital();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _result.setPhoneNumber(_tmpPhoneNumber);
            final List<AgendaHolder> _tmpServices;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfServices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfServices);
            }
            // Stored text and NULL both go through toAgendaList, so the converter decides what a
            // missing services value turns into.
            _tmpServices = __converters.toAgendaList(_tmp);
            _result.setServices(_tmpServices);
            final String _tmpNb_rdv;
            if (_cursor.isNull(_cursorIndexOfNb_rdv)) {
              _tmpNb_rdv = null;
            } else {
              _tmpNb_rdv = _cursor.getString(_cursorIndexOfNb_rdv);
            }
            _result.setNb_rdv(_tmpNb_rdv);
            final String _tmpCountDoctor;
            if (_cursor.isNull(_cursorIndexOfCountDoctor)) {
              _tmpCountDoctor = null;
            } else {
              _tmpCountDoctor = _cursor.getString(_cursorIndexOfCountDoctor);
            }
            _result.setCountDoctor(_tmpCountDoctor);
            final String _tmpCountConsultation;
            if (_cursor.isNull(_cursorIndexOfCountConsultation)) {
              _tmpCountConsultation = null;
            } else {
              _tmpCountConsultation = _cursor.getString(_cursorIndexOfCountConsultation);
            }
            _result.setCountConsultation(_tmpCountConsultation);
            final String _tmpPresentation;
            if (_cursor.isNull(_cursorIndexOfPresentation)) {
              _tmpPresentation = null;
            } else {
              _tmpPresentation = _cursor.getString(_cursorIndexOfPresentation);
            }
            _result.setPresentation(_tmpPresentation);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _result.setLat(_tmpLat);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is garbage-collected, since every rerun
        // needs it still bound.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this class creates its own Converters, so the database builder
    // does not have to supply a converter instance.
    return Collections.emptyList();
  }
}
