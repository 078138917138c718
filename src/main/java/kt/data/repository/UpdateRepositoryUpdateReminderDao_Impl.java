package kt.data.repository;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import kt.data.Converters;
import kt.data.model.UpdateReminder;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateRepositoryUpdateReminderDao_Impl implements UpdateRepository.UpdateReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpdateReminder> __insertionAdapterOfUpdateReminder;

  private final Converters __converters = new Converters();

  public UpdateRepositoryUpdateReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateReminder = new EntityInsertionAdapter<UpdateReminder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UpdateReminder` (`versionCode`,`reminderDate`,`shouldRemind`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UpdateReminder entity) {
        statement.bindLong(1, entity.getVersionCode());
        final Long _tmp = __converters.dateToTimestamp(entity.getReminderDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final int _tmp_1 = entity.getShouldRemind() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  public void insert(final UpdateReminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpdateReminder.insert(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
