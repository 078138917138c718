/*
 * Holds the database for InsuranceRepository.InsuranceDao. That interface declares no queries, so
 * no statement is run here, and no converter needs to be supplied.
 */
package kt.data.repository;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.lang.Class;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsuranceRepositoryInsuranceDao_Impl implements InsuranceRepository.InsuranceDao {
  private final RoomDatabase __db;

  public InsuranceRepositoryInsuranceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
