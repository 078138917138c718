/*
 * Implements the empty PaymentDataDao over a RoomDatabase. The constructor only stores the
 * database, and getRequiredConverters returns an empty list, so this DAO names no converter
 * classes.
 */
package kt.data.repository;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.lang.Class;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentDataRepositoryPaymentDataDao_Impl implements PaymentDataRepository.PaymentDataDao {
  private final RoomDatabase __db;

  public PaymentDataRepositoryPaymentDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
