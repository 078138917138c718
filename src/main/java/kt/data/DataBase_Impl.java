/*
 * Defines the concrete Room database behind DataBase: it creates, drops, checks and clears
 * eighteen SQLite tables and hands out one lazily built DAO object per accessor. Room calls
 * createOpenHelper to get a SupportSQLiteOpenHelper whose RoomOpenHelper callback drives the
 * file's life. On a fresh file it runs createAllTables and onCreate. On a version change it runs
 * onPreMigrate, the migrations, onValidateSchema and onPostMigrate. On every open it runs onOpen.
 * createInvalidationTracker, createAllTables, dropAllTables, clearAllTables and onValidateSchema
 * each name the same eighteen tables, so adding or renaming a table means editing all of them
 * together with the identity hash. The fifteen DAO accessors share this instance as their lock and
 * pass it to each DAO they build.
 */
package kt.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kt.data.repository.AmbulanceRepository;
import kt.data.repository.AmbulanceRepositoryAmbulanceDao_Impl;
import kt.data.repository.CalendarEventRepository;
import kt.data.repository.CalendarEventRepositoryEventCalendarDao_Impl;
import kt.data.repository.DoctorRepository;
import kt.data.repository.DoctorRepositoryDoctorDao_Impl;
import kt.data.repository.DrugRemindRepository;
import kt.data.repository.DrugRemindRepositoryDrugRemindDao_Impl;
import kt.data.repository.HospitalRepository;
import kt.data.repository.HospitalRepositoryHospitalDao_Impl;
import kt.data.repository.InsuranceRepository;
import kt.data.repository.InsuranceRepositoryInsuranceDao_Impl;
import kt.data.repository.LoginRepository;
import kt.data.repository.LoginRepositoryPatientDao_Impl;
import kt.data.repository.LoginRepositoryUserDao_Impl;
import kt.data.repository.PaymentDataRepository;
import kt.data.repository.PaymentDataRepositoryPaymentDataDao_Impl;
import kt.data.repository.PharmacyRepository;
import kt.data.repository.PharmacyRepositoryPharmacyDao_Impl;
import kt.data.repository.RdvRepository;
import kt.data.repository.RdvRepositoryIcaDao_Impl;
import kt.data.repository.RdvRepositoryMedicalFolderDao_Impl;
import kt.data.repository.RdvRepositoryRdvDao_Impl;
import kt.data.repository.SpecialityRepository;
import kt.data.repository.SpecialityRepositorySpecialityDao_Impl;
import kt.data.repository.UpdateRepository;
import kt.data.repository.UpdateRepositoryUpdateReminderDao_Impl;

/**
 * The only concrete subclass of DataBase shown here; it fills in the abstract Room hooks: schema
 * creation and checking, change tracking, wiping, the converter and auto-migration lists, and the
 * DAO accessors. The annotation silences unchecked and deprecation warnings for the whole class,
 * so code added anywhere in it will not surface those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  // Holds the single PaymentDataDao that paymentDao() builds. Like every DAO field here, it starts
  // null and is written once, under the instance lock. It is volatile so that a thread reading it
  // without the lock sees a fully built object rather than a partly constructed one.
  private volatile PaymentDataRepository.PaymentDataDao _paymentDataDao;

  // Filled only by doctorDao(); it stays null until the first call, so nothing is allocated for
  // DAOs that are never used.
  private volatile DoctorRepository.DoctorDao _doctorDao;

  // Cached by userDao(); it shares the LoginRepository origin with _patientDao but is a separate
  // instance.
  private volatile LoginRepository.UserDao _userDao;

  private volatile SpecialityRepository.SpecialityDao _specialityDao;

  // Cached by patientDao(), the second DAO type taken from LoginRepository.
  private volatile LoginRepository.PatientDao _patientDao;

  private volatile HospitalRepository.HospitalDao _hospitalDao;

  // The first of three DAO types that come from RdvRepository; it is cached by rdvDao().
  private volatile RdvRepository.RdvDao _rdvDao;

  // Cached by the accessor icaRequestDao(), not by a method named after the field.
  private volatile RdvRepository.IcaDao _icaDao;

  // The third RdvRepository DAO, cached by medicalFolderDao().
  private volatile RdvRepository.MedicalFolderDao _medicalFolderDao;

  private volatile PharmacyRepository.PharmacyDao _pharmacyDao;

  private volatile InsuranceRepository.InsuranceDao _insuranceDao;

  private volatile AmbulanceRepository.AmbulanceDao _ambulanceDao;

  // Cached by drugReminderDao(); the field, the accessor and the type each spell the name
  // differently.
  private volatile DrugRemindRepository.DrugRemindDao _drugRemindDao;

  // Cached by updateReminderDao(); it holds the UpdateRepository DAO.
  private volatile UpdateRepository.UpdateReminderDao _updateReminderDao;

  // Cached by eventReminderDao(), although its type is CalendarEventRepository.EventCalendarDao.
  private volatile CalendarEventRepository.EventCalendarDao _eventCalendarDao;

  // Builds, but does not open, the helper that Room uses for every connection. It wraps the schema
  // delegate below in a RoomOpenHelper callback, puts that callback into a
  // SupportSQLiteOpenHelper.Configuration built from Room's configuration, and asks the configured
  // factory for the helper. The delegate methods run only later, when the helper first opens the
  // file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with 124, the schema version that the callback hands to the open
    // helper. The helper compares this version with the one stored in the file to decide between
    // creating, upgrading or simply opening. The two strings after the delegate are the identity
    // hash and the legacy hash, which RoomOpenHelper compares with the value kept in
    // room_master_table. Keeping them in step with the table definitions below is what lets an
    // identity check notice a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(124) {
      // Runs once on a brand-new file, before onCreate, and again after dropAllTables during a
      // destructive fallback. It issues one CREATE TABLE IF NOT EXISTS per entity, then creates
      // room_master_table and records the identity hash. Because the hash is recorded here, the
      // very next open already passes the identity check. The IF NOT EXISTS guards make the
      // statements harmless for any table that is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User is keyed on the text id. Every column is NOT NULL except avatar, referrerCode,
        // doctor and patient. phone, countryCode and code are INTEGER, and the rest are TEXT. Any
        // change here must be mirrored in the User block of onValidateSchema, or an opened file
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `civility` TEXT NOT NULL, `phone` INTEGER NOT NULL, `countryCode` INTEGER NOT NULL, `tokenWallet` TEXT NOT NULL, `token` TEXT NOT NULL, `birthday` TEXT NOT NULL, `orderNumber` TEXT NOT NULL, `gender` TEXT NOT NULL, `avatar` TEXT, `email` TEXT NOT NULL, `personType` TEXT NOT NULL, `address` TEXT NOT NULL, `profession` TEXT NOT NULL, `referrerCode` TEXT, `doctor` TEXT, `patient` TEXT, `countryInfos` TEXT NOT NULL, `currentAccount` TEXT NOT NULL, `number` TEXT NOT NULL, `code` INTEGER NOT NULL, `encryptedPassword` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // In PaymentData only hour, date and id are NOT NULL. doctor, payment and agendaDoctor may
        // be NULL, so rows can be stored before those parts are known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentData` (`doctor` TEXT, `hour` TEXT NOT NULL, `date` INTEGER NOT NULL, `payment` TEXT, `agendaDoctor` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Doctor is keyed on id. independant and canChat are nullable INTEGER columns, while
        // iconId, showInfo, favorite and active are NOT NULL INTEGER, so every insert must supply
        // values for the latter four. The column named orderNmuber is matched by exactly that name
        // during validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Doctor` (`id` TEXT NOT NULL, `name` TEXT, `hospital` TEXT, `iconId` INTEGER NOT NULL, `phoneNumber` TEXT, `email` TEXT, `city` TEXT, `orderNmuber` TEXT, `shareCode` TEXT, `ifu` TEXT, `independant` INTEGER, `canChat` INTEGER, `showInfo` INTEGER NOT NULL, `doctorIs` TEXT, `imageUrl` TEXT NOT NULL, `person` TEXT, `speciality` TEXT, `firstName` TEXT, `lastName` TEXT NOT NULL, `specialityId` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `active` INTEGER NOT NULL, `accountType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Speciality keeps montant and name as nullable TEXT and iconId as NOT NULL TEXT.
        // nbHospital and colorid are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Speciality` (`montant` TEXT, `name` TEXT, `id` TEXT NOT NULL, `iconId` TEXT NOT NULL, `nbHospital` INTEGER NOT NULL, `colorid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Patient requires every column except restOfDiscountedRdv, healthBookImages, constants
        // and allergy. Its createdAt and updatedAt are TEXT, whereas MedicalFolder stores its own
        // createdAt and updatedAt as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Patient` (`id` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `f_person` TEXT NOT NULL, `lastName` TEXT NOT NULL, `firstName` TEXT NOT NULL, `helpNumber` TEXT NOT NULL, `helpNumber1` TEXT NOT NULL, `restOfDiscountedRdv` INTEGER, `healthBookImages` TEXT, `constants` TEXT, `allergy` TEXT, PRIMARY KEY(`id`))");
        // AgendaDoctor is keyed by doctor, not by id; id is an ordinary NOT NULL column. So two
        // rows for the same doctor cannot coexist even when their ids differ, while one id value
        // may appear under several doctors.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgendaDoctor` (`doctor` TEXT NOT NULL, `id` TEXT NOT NULL, `breakStartTime` TEXT, `breakEndTime` TEXT, `breakReason` TEXT, `validate` TEXT, `cost` INTEGER NOT NULL, `fromDate` TEXT, `fromTime` TEXT, `toTime` TEXT, `hospital` TEXT, `speciality` TEXT, `monday` TEXT, `tuesday` TEXT, `wednesday` TEXT, `thursday` TEXT, `friday` TEXT, `saturday` TEXT, `sunday` TEXT, `slot` INTEGER NOT NULL, PRIMARY KEY(`doctor`))");
        // Hospital stores lat and longitude as REAL NOT NULL, while the counters nb_rdv,
        // countDoctor and countConsultation are NOT NULL TEXT. presentation is the only column
        // that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hospital` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `address` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `services` TEXT NOT NULL, `nb_rdv` TEXT NOT NULL, `countDoctor` TEXT NOT NULL, `countConsultation` TEXT NOT NULL, `presentation` TEXT, `lat` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        // RdvConsultation is keyed on id and requires cost, hospital, firstName and lastName.
        // date, startTime and endTime are nullable INTEGER columns. Every status, payment and
        // contact column is nullable TEXT, so a consultation row can exist before payment details
        // arrive.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RdvConsultation` (`id` TEXT NOT NULL, `cost` INTEGER NOT NULL, `date` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `rdvActor` TEXT, `medicalactID` TEXT, `rdvType` TEXT, `hospital` TEXT NOT NULL, `doctor` TEXT, `speciality` TEXT, `type` TEXT, `validationCode` TEXT, `status` TEXT, `payStatus` TEXT, `updatedAt` TEXT, `transactionId` TEXT, `paymentCode` TEXT, `paymentURL` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `payment` TEXT, `recipient` TEXT, `countryCode` TEXT, `phone` TEXT, PRIMARY KEY(`id`))");
        // MedicalFolder repeats each RdvConsultation column under an rdv_ prefix, and every one of
        // them is nullable, so a folder row may carry no rdv data at all. For example,
        // rdv_hospital and rdv_cost accept NULL even though hospital and cost in RdvConsultation
        // do not. Besides id, only remark, diagnostic, patient and canView are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedicalFolder` (`id` TEXT NOT NULL, `createdAt` INTEGER, `updatedAt` INTEGER, `remark` TEXT NOT NULL, `diagnostic` TEXT NOT NULL, `patient` TEXT NOT NULL, `constants` TEXT, `medicalAsset` TEXT, `patientAssets` TEXT, `canView` INTEGER NOT NULL, `sharedAt` INTEGER, `rdv_id` TEXT, `rdv_cost` INTEGER, `rdv_date` INTEGER, `rdv_startTime` INTEGER, `rdv_endTime` INTEGER, `rdv_rdvActor` TEXT, `rdv_medicalactID` TEXT, `rdv_rdvType` TEXT, `rdv_hospital` TEXT, `rdv_doctor` TEXT, `rdv_speciality` TEXT, `rdv_type` TEXT, `rdv_validationCode` TEXT, `rdv_status` TEXT, `rdv_payStatus` TEXT, `rdv_updatedAt` TEXT, `rdv_transactionId` TEXT, `rdv_paymentCode` TEXT, `rdv_paymentURL` TEXT, `rdv_firstName` TEXT, `rdv_lastName` TEXT, `rdv_payment` TEXT, `rdv_recipient` TEXT, `rdv_countryCode` TEXT, `rdv_phone` TEXT, PRIMARY KEY(`id`))");
        // Pharmacy requires all twelve of its columns. Its latitude and longitude are TEXT, so any
        // code comparing them with Hospital's REAL lat and longitude must convert the values
        // first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pharmacy` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `schedule` TEXT NOT NULL, `onCallSchedule` TEXT NOT NULL, `isOnCallPharmacy` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `city` TEXT NOT NULL, `neighborhood` TEXT NOT NULL, `listInsurance` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Insurance leaves only startDate and endDate nullable. listHospital is a single TEXT
        // column rather than a separate table, so its whole value is stored inside each Insurance
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Insurance` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `contact` TEXT NOT NULL, `listHospital` TEXT NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `isMyInsurance` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Ambulance has five columns, all NOT NULL, and is keyed by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ambulance` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // DrugReminder ties each row to a required userId. drugTakeDuration, everyXHour,
        // everyXDay, xTimeAday, dayFreq, isActive and timeCurrentDay are required integers. The
        // list-named columns, such as listHourTaking and listRequestCode, are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DrugReminder` (`id` TEXT NOT NULL, `kindDrug` TEXT, `drugName` TEXT, `drugTakeDuration` INTEGER NOT NULL, `drugPicture` TEXT, `startDate` INTEGER, `endDate` INTEGER, `kindTakeFrequency` TEXT, `quantityX` TEXT NOT NULL, `startXHour` INTEGER, `everyXHour` INTEGER NOT NULL, `everyXDay` INTEGER NOT NULL, `timeRemindXDay` INTEGER, `listHourTaking` TEXT, `listNextHourTaking` TEXT, `listQuantity` TEXT, `listRequestCode` TEXT, `xTimeAday` INTEGER NOT NULL, `dayFreq` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `timeCurrentDay` INTEGER NOT NULL, `requestCode` INTEGER, `nextReminder` INTEGER, `currentReminder` INTEGER, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // HealthBookImage uses link as its key, so storing the same link twice addresses one row
        // whatever the filename is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HealthBookImage` (`link` TEXT NOT NULL, `filename` TEXT NOT NULL, PRIMARY KEY(`link`))");
        // UpdateReminder is keyed on the integer versionCode. A single-column INTEGER primary key
        // becomes SQLite's rowid alias, so at most one row exists per versionCode.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateReminder` (`versionCode` INTEGER NOT NULL, `reminderDate` INTEGER NOT NULL, `shouldRemind` INTEGER NOT NULL, PRIMARY KEY(`versionCode`))");
        // CalendarEvent's id is a nullable INTEGER primary key and therefore the rowid alias.
        // Inserting NULL for id makes SQLite assign the next rowid, which is why validation
        // expects id with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarEvent` (`id` INTEGER, `eventID` INTEGER, PRIMARY KEY(`id`))");
        // MedicalAct requires all three of its columns: id as the key, price as INTEGER and name
        // as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedicalAct` (`id` TEXT NOT NULL, `price` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // IcaRequest has twenty-seven columns, of which only id and isInsured are NOT NULL. Its
        // three rdv date columns are TEXT, unlike RdvConsultation's INTEGER date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IcaRequest` (`id` TEXT NOT NULL, `image` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `gender` TEXT, `folderNumber` INTEGER, `isInsured` INTEGER NOT NULL, `originOfThePatient` TEXT, `emergencyPersonName` TEXT, `emergencyPersonContact` TEXT, `firstName` TEXT, `lastName` TEXT, `birthDay` TEXT, `birthVenue` TEXT, `nationality` TEXT, `ethnicity` TEXT, `phone` TEXT, `phoneCountryCode` TEXT, `email` TEXT, `fatherName` TEXT, `motherName` TEXT, `profession` TEXT, `firstRdvDate` TEXT, `secondRdvDate` TEXT, `thirdRdvDate` TEXT, `isNewPatient` INTEGER, `insurance` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash in a single row. On later opens RoomOpenHelper
        // reads it to confirm that the file matches this schema before any query runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so rewriting the hash never
        // leaves an older value beside the new one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6abdd7b1d2664cdbe4908858e1ccb143')");
      }

      // Removes every entity table and then tells each registered callback that a destructive
      // migration happened. Room calls this when it wipes the file instead of migrating, and
      // createAllTables then rebuilds the schema. room_master_table is not dropped here;
      // createAllTables later overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE IF EXISTS lets the method finish even when a table is absent from the file,
        // such as a table that the file's older schema never had.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `PaymentData`");
        _db.execSQL("DROP TABLE IF EXISTS `Doctor`");
        _db.execSQL("DROP TABLE IF EXISTS `Speciality`");
        _db.execSQL("DROP TABLE IF EXISTS `Patient`");
        _db.execSQL("DROP TABLE IF EXISTS `AgendaDoctor`");
        _db.execSQL("DROP TABLE IF EXISTS `Hospital`");
        _db.execSQL("DROP TABLE IF EXISTS `RdvConsultation`");
        _db.execSQL("DROP TABLE IF EXISTS `MedicalFolder`");
        _db.execSQL("DROP TABLE IF EXISTS `Pharmacy`");
        _db.execSQL("DROP TABLE IF EXISTS `Insurance`");
        _db.execSQL("DROP TABLE IF EXISTS `Ambulance`");
        _db.execSQL("DROP TABLE IF EXISTS `DrugReminder`");
        _db.execSQL("DROP TABLE IF EXISTS `HealthBookImage`");
        _db.execSQL("DROP TABLE IF EXISTS `UpdateReminder`");
        _db.execSQL("DROP TABLE IF EXISTS `CalendarEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `MedicalAct`");
        _db.execSQL("DROP TABLE IF EXISTS `IcaRequest`");
        // mCallbacks comes from RoomDatabase and is null when no callbacks were registered, so the
        // loop is skipped rather than dereferencing null.
        if (mCallbacks != null) {
          // The size is read once and callbacks run by index in registration order, each receiving
          // the same database that was just emptied.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called by RoomOpenHelper right after createAllTables on a new file. It only forwards to
      // each registered callback's onCreate, so seed data belongs in such a callback, which finds
      // every table already created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation or migration work. mDatabase is set
      // first so that later RoomDatabase calls use this connection. The invalidation tracker is
      // then prepared on the same database, and only after that are callbacks notified, so a
      // callback's onOpen sees tracking already set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's full-text-search
      // sync triggers before the migrations change the schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: once the migrations finish, no extra work runs here beyond the steps
      // RoomOpenHelper performs itself.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in a fixed order, User first and IcaRequest last. For each one it builds
      // the expected TableInfo and compares it with what TableInfo.read finds in the file. It
      // returns at the first mismatch, with a message that names the table and the entity class
      // and prints both descriptions. For example, if Doctor and Pharmacy both differ, only Doctor
      // is reported, and Pharmacy surfaces only after Doctor is fixed.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes the name, the declared type, the notNull flag, the position
        // in the primary key (1 for the sole key column, 0 otherwise), the default value and the
        // origin. The map's initial capacity equals the column count, 24 for User.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(24);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("civility", new TableInfo.Column("civility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("countryCode", new TableInfo.Column("countryCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tokenWallet", new TableInfo.Column("tokenWallet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("personType", new TableInfo.Column("personType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profession", new TableInfo.Column("profession", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("referrerCode", new TableInfo.Column("referrerCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("doctor", new TableInfo.Column("doctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("patient", new TableInfo.Column("patient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("countryInfos", new TableInfo.Column("countryInfos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("currentAccount", new TableInfo.Column("currentAccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("encryptedPassword", new TableInfo.Column("encryptedPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here expects any foreign key or index, so these sets stay empty. An extra
        // foreign key or index found in the file would therefore count as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read queries the open file itself. A missing User table reads back with no
        // columns, so it fails the equality check just as a changed column would.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality compares the table name, each column by name with its type affinity,
        // nullability and key position, and the foreign keys and indices. Column order is ignored
        // because the columns sit in a map.
        if (!_infoUser.equals(_existingUser)) {
          // Returning here stops validation at once. The message gives the table name, then the
          // entity class in parentheses, then the expected and found descriptions, so a log shows
          // exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "User(kt.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // PaymentData's entity class lives in kt.ui.fragment.PaymentFragment rather than
        // kt.data.model, as its failure message records. Its key is still id, even though id is
        // listed last.
        final HashMap<String, TableInfo.Column> _columnsPaymentData = new HashMap<String, TableInfo.Column>(6);
        _columnsPaymentData.put("doctor", new TableInfo.Column("doctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentData.put("hour", new TableInfo.Column("hour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentData.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentData.put("payment", new TableInfo.Column("payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentData.put("agendaDoctor", new TableInfo.Column("agendaDoctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentData = new TableInfo("PaymentData", _columnsPaymentData, _foreignKeysPaymentData, _indicesPaymentData);
        final TableInfo _existingPaymentData = TableInfo.read(_db, "PaymentData");
        if (!_infoPaymentData.equals(_existingPaymentData)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentData(kt.ui.fragment.PaymentFragment.PaymentData).\n"
                  + " Expected:\n" + _infoPaymentData + "\n"
                  + " Found:\n" + _existingPaymentData);
        }
        // The Doctor expectations cover 23 columns. The notNull flags here must equal the NOT NULL
        // markers in createAllTables, such as false for independant and canChat and true for
        // showInfo. Otherwise even a freshly created file would fail its own check.
        final HashMap<String, TableInfo.Column> _columnsDoctor = new HashMap<String, TableInfo.Column>(23);
        _columnsDoctor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("hospital", new TableInfo.Column("hospital", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("orderNmuber", new TableInfo.Column("orderNmuber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("shareCode", new TableInfo.Column("shareCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("ifu", new TableInfo.Column("ifu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("independant", new TableInfo.Column("independant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("canChat", new TableInfo.Column("canChat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("showInfo", new TableInfo.Column("showInfo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("doctorIs", new TableInfo.Column("doctorIs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("person", new TableInfo.Column("person", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("speciality", new TableInfo.Column("speciality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("specialityId", new TableInfo.Column("specialityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("accountType", new TableInfo.Column("accountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctor = new TableInfo("Doctor", _columnsDoctor, _foreignKeysDoctor, _indicesDoctor);
        final TableInfo _existingDoctor = TableInfo.read(_db, "Doctor");
        if (!_infoDoctor.equals(_existingDoctor)) {
          return new RoomOpenHelper.ValidationResult(false, "Doctor(kt.data.model.Doctor).\n"
                  + " Expected:\n" + _infoDoctor + "\n"
                  + " Found:\n" + _existingDoctor);
        }
        // Speciality expects iconId as TEXT, while Doctor expects its iconId as INTEGER. Each
        // expectation is checked only against its own table, so the two never conflict.
        final HashMap<String, TableInfo.Column> _columnsSpeciality = new HashMap<String, TableInfo.Column>(6);
        _columnsSpeciality.put("montant", new TableInfo.Column("montant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeciality.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeciality.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeciality.put("iconId", new TableInfo.Column("iconId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeciality.put("nbHospital", new TableInfo.Column("nbHospital", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeciality.put("colorid", new TableInfo.Column("colorid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeciality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeciality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeciality = new TableInfo("Speciality", _columnsSpeciality, _foreignKeysSpeciality, _indicesSpeciality);
        final TableInfo _existingSpeciality = TableInfo.read(_db, "Speciality");
        if (!_infoSpeciality.equals(_existingSpeciality)) {
          return new RoomOpenHelper.ValidationResult(false, "Speciality(kt.data.model.Speciality).\n"
                  + " Expected:\n" + _infoSpeciality + "\n"
                  + " Found:\n" + _existingSpeciality);
        }
        // Patient expects f_person as required TEXT, and its key is id at position 1.
        final HashMap<String, TableInfo.Column> _columnsPatient = new HashMap<String, TableInfo.Column>(12);
        _columnsPatient.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("f_person", new TableInfo.Column("f_person", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("helpNumber", new TableInfo.Column("helpNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("helpNumber1", new TableInfo.Column("helpNumber1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("restOfDiscountedRdv", new TableInfo.Column("restOfDiscountedRdv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("healthBookImages", new TableInfo.Column("healthBookImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("constants", new TableInfo.Column("constants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatient.put("allergy", new TableInfo.Column("allergy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatient = new TableInfo("Patient", _columnsPatient, _foreignKeysPatient, _indicesPatient);
        final TableInfo _existingPatient = TableInfo.read(_db, "Patient");
        if (!_infoPatient.equals(_existingPatient)) {
          return new RoomOpenHelper.ValidationResult(false, "Patient(kt.data.model.Patient).\n"
                  + " Expected:\n" + _infoPatient + "\n"
                  + " Found:\n" + _existingPatient);
        }
        // Here doctor carries key position 1 and id carries 0, matching PRIMARY KEY(`doctor`) in
        // createAllTables. Swapping them would make every existing file fail validation.
        final HashMap<String, TableInfo.Column> _columnsAgendaDoctor = new HashMap<String, TableInfo.Column>(20);
        _columnsAgendaDoctor.put("doctor", new TableInfo.Column("doctor", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("breakStartTime", new TableInfo.Column("breakStartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("breakEndTime", new TableInfo.Column("breakEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("breakReason", new TableInfo.Column("breakReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("validate", new TableInfo.Column("validate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("fromDate", new TableInfo.Column("fromDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("fromTime", new TableInfo.Column("fromTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("toTime", new TableInfo.Column("toTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("hospital", new TableInfo.Column("hospital", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("speciality", new TableInfo.Column("speciality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("monday", new TableInfo.Column("monday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("tuesday", new TableInfo.Column("tuesday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("wednesday", new TableInfo.Column("wednesday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("thursday", new TableInfo.Column("thursday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("friday", new TableInfo.Column("friday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("saturday", new TableInfo.Column("saturday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("sunday", new TableInfo.Column("sunday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaDoctor.put("slot", new TableInfo.Column("slot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaDoctor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaDoctor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaDoctor = new TableInfo("AgendaDoctor", _columnsAgendaDoctor, _foreignKeysAgendaDoctor, _indicesAgendaDoctor);
        final TableInfo _existingAgendaDoctor = TableInfo.read(_db, "AgendaDoctor");
        if (!_infoAgendaDoctor.equals(_existingAgendaDoctor)) {
          return new RoomOpenHelper.ValidationResult(false, "AgendaDoctor(kt.data.model.AgendaDoctor).\n"
                  + " Expected:\n" + _infoAgendaDoctor + "\n"
                  + " Found:\n" + _existingAgendaDoctor);
        }
        // Hospital's lat and longitude are expected as REAL, so a file holding them under another
        // type affinity would be rejected.
        final HashMap<String, TableInfo.Column> _columnsHospital = new HashMap<String, TableInfo.Column>(13);
        _columnsHospital.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("nb_rdv", new TableInfo.Column("nb_rdv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("countDoctor", new TableInfo.Column("countDoctor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("countConsultation", new TableInfo.Column("countConsultation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("presentation", new TableInfo.Column("presentation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospital.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHospital = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHospital = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHospital = new TableInfo("Hospital", _columnsHospital, _foreignKeysHospital, _indicesHospital);
        final TableInfo _existingHospital = TableInfo.read(_db, "Hospital");
        if (!_infoHospital.equals(_existingHospital)) {
          return new RoomOpenHelper.ValidationResult(false, "Hospital(kt.data.model.Hospital).\n"
                  + " Expected:\n" + _infoHospital + "\n"
                  + " Found:\n" + _existingHospital);
        }
        // RdvConsultation's 25 expectations follow its CREATE statement. Among hospital, doctor
        // and speciality, only hospital is marked notNull true.
        final HashMap<String, TableInfo.Column> _columnsRdvConsultation = new HashMap<String, TableInfo.Column>(25);
        _columnsRdvConsultation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("rdvActor", new TableInfo.Column("rdvActor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("medicalactID", new TableInfo.Column("medicalactID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("rdvType", new TableInfo.Column("rdvType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("hospital", new TableInfo.Column("hospital", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("doctor", new TableInfo.Column("doctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("speciality", new TableInfo.Column("speciality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("validationCode", new TableInfo.Column("validationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("payStatus", new TableInfo.Column("payStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("paymentCode", new TableInfo.Column("paymentCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("paymentURL", new TableInfo.Column("paymentURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("payment", new TableInfo.Column("payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRdvConsultation.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRdvConsultation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRdvConsultation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRdvConsultation = new TableInfo("RdvConsultation", _columnsRdvConsultation, _foreignKeysRdvConsultation, _indicesRdvConsultation);
        final TableInfo _existingRdvConsultation = TableInfo.read(_db, "RdvConsultation");
        if (!_infoRdvConsultation.equals(_existingRdvConsultation)) {
          return new RoomOpenHelper.ValidationResult(false, "RdvConsultation(kt.data.model.RdvConsultation).\n"
                  + " Expected:\n" + _infoRdvConsultation + "\n"
                  + " Found:\n" + _existingRdvConsultation);
        }
        // MedicalFolder's map is sized for 36 columns: 11 of its own plus 25 rdv_ columns. The
        // rdv_ columns mirror RdvConsultation's 25 one for one, and each has notNull false.
        final HashMap<String, TableInfo.Column> _columnsMedicalFolder = new HashMap<String, TableInfo.Column>(36);
        _columnsMedicalFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("diagnostic", new TableInfo.Column("diagnostic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("patient", new TableInfo.Column("patient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("constants", new TableInfo.Column("constants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("medicalAsset", new TableInfo.Column("medicalAsset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("patientAssets", new TableInfo.Column("patientAssets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("canView", new TableInfo.Column("canView", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("sharedAt", new TableInfo.Column("sharedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_id", new TableInfo.Column("rdv_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_cost", new TableInfo.Column("rdv_cost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_date", new TableInfo.Column("rdv_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_startTime", new TableInfo.Column("rdv_startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_endTime", new TableInfo.Column("rdv_endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_rdvActor", new TableInfo.Column("rdv_rdvActor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_medicalactID", new TableInfo.Column("rdv_medicalactID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_rdvType", new TableInfo.Column("rdv_rdvType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_hospital", new TableInfo.Column("rdv_hospital", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_doctor", new TableInfo.Column("rdv_doctor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_speciality", new TableInfo.Column("rdv_speciality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_type", new TableInfo.Column("rdv_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_validationCode", new TableInfo.Column("rdv_validationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_status", new TableInfo.Column("rdv_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_payStatus", new TableInfo.Column("rdv_payStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_updatedAt", new TableInfo.Column("rdv_updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_transactionId", new TableInfo.Column("rdv_transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_paymentCode", new TableInfo.Column("rdv_paymentCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_paymentURL", new TableInfo.Column("rdv_paymentURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_firstName", new TableInfo.Column("rdv_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_lastName", new TableInfo.Column("rdv_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_payment", new TableInfo.Column("rdv_payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_recipient", new TableInfo.Column("rdv_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_countryCode", new TableInfo.Column("rdv_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalFolder.put("rdv_phone", new TableInfo.Column("rdv_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedicalFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedicalFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedicalFolder = new TableInfo("MedicalFolder", _columnsMedicalFolder, _foreignKeysMedicalFolder, _indicesMedicalFolder);
        final TableInfo _existingMedicalFolder = TableInfo.read(_db, "MedicalFolder");
        if (!_infoMedicalFolder.equals(_existingMedicalFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "MedicalFolder(kt.data.model.MedicalFolder).\n"
                  + " Expected:\n" + _infoMedicalFolder + "\n"
                  + " Found:\n" + _existingMedicalFolder);
        }
        // Every Pharmacy column is expected with notNull true, so none of its fields can be stored
        // as NULL.
        final HashMap<String, TableInfo.Column> _columnsPharmacy = new HashMap<String, TableInfo.Column>(12);
        _columnsPharmacy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("onCallSchedule", new TableInfo.Column("onCallSchedule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("isOnCallPharmacy", new TableInfo.Column("isOnCallPharmacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("neighborhood", new TableInfo.Column("neighborhood", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPharmacy.put("listInsurance", new TableInfo.Column("listInsurance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPharmacy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPharmacy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPharmacy = new TableInfo("Pharmacy", _columnsPharmacy, _foreignKeysPharmacy, _indicesPharmacy);
        final TableInfo _existingPharmacy = TableInfo.read(_db, "Pharmacy");
        if (!_infoPharmacy.equals(_existingPharmacy)) {
          return new RoomOpenHelper.ValidationResult(false, "Pharmacy(kt.data.model.Pharmacy).\n"
                  + " Expected:\n" + _infoPharmacy + "\n"
                  + " Found:\n" + _existingPharmacy);
        }
        // Insurance expects eight columns; startDate and endDate are the only ones with notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsInsurance = new HashMap<String, TableInfo.Column>(8);
        _columnsInsurance.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("contact", new TableInfo.Column("contact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("listHospital", new TableInfo.Column("listHospital", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsurance.put("isMyInsurance", new TableInfo.Column("isMyInsurance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsurance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInsurance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsurance = new TableInfo("Insurance", _columnsInsurance, _foreignKeysInsurance, _indicesInsurance);
        final TableInfo _existingInsurance = TableInfo.read(_db, "Insurance");
        if (!_infoInsurance.equals(_existingInsurance)) {
          return new RoomOpenHelper.ValidationResult(false, "Insurance(kt.data.model.Insurance).\n"
                  + " Expected:\n" + _infoInsurance + "\n"
                  + " Found:\n" + _existingInsurance);
        }
        // Ambulance expects five required TEXT columns, with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsAmbulance = new HashMap<String, TableInfo.Column>(5);
        _columnsAmbulance.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbulance.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbulance.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbulance.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbulance.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAmbulance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAmbulance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAmbulance = new TableInfo("Ambulance", _columnsAmbulance, _foreignKeysAmbulance, _indicesAmbulance);
        final TableInfo _existingAmbulance = TableInfo.read(_db, "Ambulance");
        if (!_infoAmbulance.equals(_existingAmbulance)) {
          return new RoomOpenHelper.ValidationResult(false, "Ambulance(kt.data.model.Ambulance).\n"
                  + " Expected:\n" + _infoAmbulance + "\n"
                  + " Found:\n" + _existingAmbulance);
        }
        // Among DrugReminder's 25 expected columns, the nullable integers are startDate, endDate,
        // startXHour, timeRemindXDay, requestCode, nextReminder and currentReminder. The remaining
        // INTEGER columns are required.
        final HashMap<String, TableInfo.Column> _columnsDrugReminder = new HashMap<String, TableInfo.Column>(25);
        _columnsDrugReminder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("kindDrug", new TableInfo.Column("kindDrug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("drugName", new TableInfo.Column("drugName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("drugTakeDuration", new TableInfo.Column("drugTakeDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("drugPicture", new TableInfo.Column("drugPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("kindTakeFrequency", new TableInfo.Column("kindTakeFrequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("quantityX", new TableInfo.Column("quantityX", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("startXHour", new TableInfo.Column("startXHour", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("everyXHour", new TableInfo.Column("everyXHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("everyXDay", new TableInfo.Column("everyXDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("timeRemindXDay", new TableInfo.Column("timeRemindXDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("listHourTaking", new TableInfo.Column("listHourTaking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("listNextHourTaking", new TableInfo.Column("listNextHourTaking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("listQuantity", new TableInfo.Column("listQuantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("listRequestCode", new TableInfo.Column("listRequestCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("xTimeAday", new TableInfo.Column("xTimeAday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("dayFreq", new TableInfo.Column("dayFreq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("timeCurrentDay", new TableInfo.Column("timeCurrentDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("requestCode", new TableInfo.Column("requestCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("nextReminder", new TableInfo.Column("nextReminder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("currentReminder", new TableInfo.Column("currentReminder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrugReminder.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrugReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrugReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrugReminder = new TableInfo("DrugReminder", _columnsDrugReminder, _foreignKeysDrugReminder, _indicesDrugReminder);
        final TableInfo _existingDrugReminder = TableInfo.read(_db, "DrugReminder");
        if (!_infoDrugReminder.equals(_existingDrugReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "DrugReminder(kt.data.model.DrugReminder).\n"
                  + " Expected:\n" + _infoDrugReminder + "\n"
                  + " Found:\n" + _existingDrugReminder);
        }
        // HealthBookImage's key column is link at position 1, and filename is required.
        final HashMap<String, TableInfo.Column> _columnsHealthBookImage = new HashMap<String, TableInfo.Column>(2);
        _columnsHealthBookImage.put("link", new TableInfo.Column("link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthBookImage.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthBookImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthBookImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealthBookImage = new TableInfo("HealthBookImage", _columnsHealthBookImage, _foreignKeysHealthBookImage, _indicesHealthBookImage);
        final TableInfo _existingHealthBookImage = TableInfo.read(_db, "HealthBookImage");
        if (!_infoHealthBookImage.equals(_existingHealthBookImage)) {
          return new RoomOpenHelper.ValidationResult(false, "HealthBookImage(kt.data.model.HealthBookImage).\n"
                  + " Expected:\n" + _infoHealthBookImage + "\n"
                  + " Found:\n" + _existingHealthBookImage);
        }
        // versionCode is expected as a NOT NULL INTEGER key, unlike CalendarEvent's id, which is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUpdateReminder = new HashMap<String, TableInfo.Column>(3);
        _columnsUpdateReminder.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateReminder.put("reminderDate", new TableInfo.Column("reminderDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateReminder.put("shouldRemind", new TableInfo.Column("shouldRemind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateReminder = new TableInfo("UpdateReminder", _columnsUpdateReminder, _foreignKeysUpdateReminder, _indicesUpdateReminder);
        final TableInfo _existingUpdateReminder = TableInfo.read(_db, "UpdateReminder");
        if (!_infoUpdateReminder.equals(_existingUpdateReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "UpdateReminder(kt.data.model.UpdateReminder).\n"
                  + " Expected:\n" + _infoUpdateReminder + "\n"
                  + " Found:\n" + _existingUpdateReminder);
        }
        // Both CalendarEvent columns are expected to be nullable, and id keeps key position 1 even
        // with notNull false. Its entity class lives under kt.data.model.events.
        final HashMap<String, TableInfo.Column> _columnsCalendarEvent = new HashMap<String, TableInfo.Column>(2);
        _columnsCalendarEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarEvent.put("eventID", new TableInfo.Column("eventID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendarEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarEvent = new TableInfo("CalendarEvent", _columnsCalendarEvent, _foreignKeysCalendarEvent, _indicesCalendarEvent);
        final TableInfo _existingCalendarEvent = TableInfo.read(_db, "CalendarEvent");
        if (!_infoCalendarEvent.equals(_existingCalendarEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "CalendarEvent(kt.data.model.events.CalendarEvent).\n"
                  + " Expected:\n" + _infoCalendarEvent + "\n"
                  + " Found:\n" + _existingCalendarEvent);
        }
        // MedicalAct expects three required columns: id as the key, price as INTEGER and name as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsMedicalAct = new HashMap<String, TableInfo.Column>(3);
        _columnsMedicalAct.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalAct.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalAct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedicalAct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedicalAct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedicalAct = new TableInfo("MedicalAct", _columnsMedicalAct, _foreignKeysMedicalAct, _indicesMedicalAct);
        final TableInfo _existingMedicalAct = TableInfo.read(_db, "MedicalAct");
        if (!_infoMedicalAct.equals(_existingMedicalAct)) {
          return new RoomOpenHelper.ValidationResult(false, "MedicalAct(kt.data.model.MedicalAct).\n"
                  + " Expected:\n" + _infoMedicalAct + "\n"
                  + " Found:\n" + _existingMedicalAct);
        }
        // IcaRequest is the last table checked. Its entity class is kt.data.IcaRequest, outside
        // the model package, as its message records.
        final HashMap<String, TableInfo.Column> _columnsIcaRequest = new HashMap<String, TableInfo.Column>(27);
        _columnsIcaRequest.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("folderNumber", new TableInfo.Column("folderNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("isInsured", new TableInfo.Column("isInsured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("originOfThePatient", new TableInfo.Column("originOfThePatient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("emergencyPersonName", new TableInfo.Column("emergencyPersonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("emergencyPersonContact", new TableInfo.Column("emergencyPersonContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("birthDay", new TableInfo.Column("birthDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("birthVenue", new TableInfo.Column("birthVenue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("ethnicity", new TableInfo.Column("ethnicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("phoneCountryCode", new TableInfo.Column("phoneCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("fatherName", new TableInfo.Column("fatherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("motherName", new TableInfo.Column("motherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("profession", new TableInfo.Column("profession", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("firstRdvDate", new TableInfo.Column("firstRdvDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("secondRdvDate", new TableInfo.Column("secondRdvDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("thirdRdvDate", new TableInfo.Column("thirdRdvDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("isNewPatient", new TableInfo.Column("isNewPatient", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcaRequest.put("insurance", new TableInfo.Column("insurance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIcaRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIcaRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIcaRequest = new TableInfo("IcaRequest", _columnsIcaRequest, _foreignKeysIcaRequest, _indicesIcaRequest);
        final TableInfo _existingIcaRequest = TableInfo.read(_db, "IcaRequest");
        if (!_infoIcaRequest.equals(_existingIcaRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "IcaRequest(kt.data.IcaRequest).\n"
                  + " Expected:\n" + _infoIcaRequest + "\n"
                  + " Found:\n" + _existingIcaRequest);
        }
        // Reached only when all eighteen tables matched. A true result with no message lets the
        // open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6abdd7b1d2664cdbe4908858e1ccb143", "b78a94cd32d0226a03768a7d3d42ab86");
    // The helper configuration carries the application context, the database name from Room's
    // configuration and the RoomOpenHelper callback. A null name makes the framework helper open
    // an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // configuration.sqliteOpenHelperFactory decides the concrete helper class. Changing the
    // factory in the database builder therefore changes the SQLite layer without touching this
    // method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the eighteen tables whose changes Room tracks for observers and invalidation-aware
  // queries. A table left out of this list would never notify observers when it changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema creates no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","PaymentData","Doctor","Speciality","Patient","AgendaDoctor","Hospital","RdvConsultation","MedicalFolder","Pharmacy","Insurance","Ambulance","DrugReminder","HealthBookImage","UpdateReminder","CalendarEvent","MedicalAct","IcaRequest");
  }

  // Deletes every row from all eighteen tables in one transaction but keeps the tables themselves
  // and the identity hash. It then checkpoints the write-ahead log and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM can take a long time.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not open yet, so a first call can trigger
    // creation, migration and validation before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      // Tables are emptied in the order they were created. With no foreign keys declared, the
      // order does not affect whether a delete succeeds.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `PaymentData`");
      _db.execSQL("DELETE FROM `Doctor`");
      _db.execSQL("DELETE FROM `Speciality`");
      _db.execSQL("DELETE FROM `Patient`");
      _db.execSQL("DELETE FROM `AgendaDoctor`");
      _db.execSQL("DELETE FROM `Hospital`");
      _db.execSQL("DELETE FROM `RdvConsultation`");
      _db.execSQL("DELETE FROM `MedicalFolder`");
      _db.execSQL("DELETE FROM `Pharmacy`");
      _db.execSQL("DELETE FROM `Insurance`");
      _db.execSQL("DELETE FROM `Ambulance`");
      _db.execSQL("DELETE FROM `DrugReminder`");
      _db.execSQL("DELETE FROM `HealthBookImage`");
      _db.execSQL("DELETE FROM `UpdateReminder`");
      _db.execSQL("DELETE FROM `CalendarEvent`");
      _db.execSQL("DELETE FROM `MedicalAct`");
      _db.execSQL("DELETE FROM `IcaRequest`");
      // Marking success here, after the last DELETE, is what makes endTransaction commit instead
      // of rolling back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even after an exception.
      // Ending it through RoomDatabase also lets the invalidation tracker refresh observers.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. Otherwise it rebuilds the file to release the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the fifteen DAO interfaces to the type-converter classes its implementation
  // reports needing. Room reads the map during initialisation to match those classes with
  // converter instances supplied through the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry calls the static getRequiredConverters of the matching implementation class, so
    // the converter list is defined in that class, not here.
    _typeConvertersMap.put(PaymentDataRepository.PaymentDataDao.class, PaymentDataRepositoryPaymentDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DoctorRepository.DoctorDao.class, DoctorRepositoryDoctorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LoginRepository.UserDao.class, LoginRepositoryUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpecialityRepository.SpecialityDao.class, SpecialityRepositorySpecialityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LoginRepository.PatientDao.class, LoginRepositoryPatientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HospitalRepository.HospitalDao.class, HospitalRepositoryHospitalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RdvRepository.RdvDao.class, RdvRepositoryRdvDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RdvRepository.IcaDao.class, RdvRepositoryIcaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RdvRepository.MedicalFolderDao.class, RdvRepositoryMedicalFolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PharmacyRepository.PharmacyDao.class, PharmacyRepositoryPharmacyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InsuranceRepository.InsuranceDao.class, InsuranceRepositoryInsuranceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmbulanceRepository.AmbulanceDao.class, AmbulanceRepositoryAmbulanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrugRemindRepository.DrugRemindDao.class, DrugRemindRepositoryDrugRemindDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpdateRepository.UpdateReminderDao.class, UpdateRepositoryUpdateReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalendarEventRepository.EventCalendarDao.class, CalendarEventRepositoryEventCalendarDao_Impl.getRequiredConverters());
    // The map holds one key per DAO accessor below, fifteen in all.
    return _typeConvertersMap;
  }

  // No auto-migration specs are used, so Room receives an empty set.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList over an empty array yields a fixed-size empty list, so no automatic migrations
    // run and callers cannot add to the returned list. Schema changes must therefore come from
    // migrations given to the builder or from destructive fallback.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Returns one shared PaymentDataDao per database object, built on first use with double-checked
  // locking. The unlocked volatile read serves every call after the first, and the second null
  // check inside synchronized stops two racing threads from each building one. For example, if
  // threads A and B both see null, A builds the DAO inside the lock; B enters afterwards, finds
  // the field set and returns A's instance.
  @Override
  public PaymentDataRepository.PaymentDataDao paymentDao() {
    if (_paymentDataDao != null) {
      return _paymentDataDao;
    } else {
      // Entered only while the field is still null, so after the first build no later call takes
      // the lock.
      synchronized(this) {
        if(_paymentDataDao == null) {
          // The DAO is built around this database instance and is assigned only while the field is
          // null, so it is never replaced afterwards.
          _paymentDataDao = new PaymentDataRepositoryPaymentDataDao_Impl(this);
        }
        return _paymentDataDao;
      }
    }
  }

  // Uses the same lazy pattern as paymentDao(). The lock is this database object itself, so it is
  // shared with every other accessor and with any code that synchronises on the instance, and
  // first-time creation of different DAOs waits on one another.
  @Override
  public DoctorRepository.DoctorDao doctorDao() {
    if (_doctorDao != null) {
      return _doctorDao;
    } else {
      synchronized(this) {
        if(_doctorDao == null) {
          _doctorDao = new DoctorRepositoryDoctorDao_Impl(this);
        }
        return _doctorDao;
      }
    }
  }

  // userDao() and patientDao() both serve DAO types nested in LoginRepository, but each keeps its
  // own field and instance.
  @Override
  public LoginRepository.UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new LoginRepositoryUserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SpecialityRepository.SpecialityDao specialityDao() {
    if (_specialityDao != null) {
      return _specialityDao;
    } else {
      synchronized(this) {
        if(_specialityDao == null) {
          _specialityDao = new SpecialityRepositorySpecialityDao_Impl(this);
        }
        return _specialityDao;
      }
    }
  }

  // Returns the LoginRepository.PatientDao. Its converter needs are registered under the same
  // interface key in getRequiredTypeConverters.
  @Override
  public LoginRepository.PatientDao patientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        if(_patientDao == null) {
          _patientDao = new LoginRepositoryPatientDao_Impl(this);
        }
        return _patientDao;
      }
    }
  }

  // The HospitalDao built here is created at most once per database object, even under concurrent
  // first calls.
  @Override
  public HospitalRepository.HospitalDao hospitalDao() {
    if (_hospitalDao != null) {
      return _hospitalDao;
    } else {
      synchronized(this) {
        if(_hospitalDao == null) {
          _hospitalDao = new HospitalRepositoryHospitalDao_Impl(this);
        }
        return _hospitalDao;
      }
    }
  }

  // RdvRepository supplies three DAO types, through rdvDao(), icaRequestDao() and
  // medicalFolderDao(), and each is cached in its own field.
  @Override
  public RdvRepository.RdvDao rdvDao() {
    if (_rdvDao != null) {
      return _rdvDao;
    } else {
      synchronized(this) {
        if(_rdvDao == null) {
          _rdvDao = new RdvRepositoryRdvDao_Impl(this);
        }
        return _rdvDao;
      }
    }
  }

  // The accessor is named icaRequestDao but caches into _icaDao and returns RdvRepository.IcaDao,
  // so a search by one name will not find the others.
  @Override
  public RdvRepository.IcaDao icaRequestDao() {
    if (_icaDao != null) {
      return _icaDao;
    } else {
      synchronized(this) {
        if(_icaDao == null) {
          _icaDao = new RdvRepositoryIcaDao_Impl(this);
        }
        return _icaDao;
      }
    }
  }

  // The last of the three RdvRepository accessors. Its instance lives in _medicalFolderDao for as
  // long as this database object does.
  @Override
  public RdvRepository.MedicalFolderDao medicalFolderDao() {
    if (_medicalFolderDao != null) {
      return _medicalFolderDao;
    } else {
      synchronized(this) {
        if(_medicalFolderDao == null) {
          _medicalFolderDao = new RdvRepositoryMedicalFolderDao_Impl(this);
        }
        return _medicalFolderDao;
      }
    }
  }

  // Once built, the instance in _pharmacyDao lasts as long as this database object. Nothing here
  // clears it, including clearAllTables, which only deletes rows.
  @Override
  public PharmacyRepository.PharmacyDao pharmacyDao() {
    if (_pharmacyDao != null) {
      return _pharmacyDao;
    } else {
      synchronized(this) {
        if(_pharmacyDao == null) {
          _pharmacyDao = new PharmacyRepositoryPharmacyDao_Impl(this);
        }
        return _pharmacyDao;
      }
    }
  }

  // Returns the InsuranceDao. A second call after the first build takes the volatile fast path and
  // never locks.
  @Override
  public InsuranceRepository.InsuranceDao insuranceDao() {
    if (_insuranceDao != null) {
      return _insuranceDao;
    } else {
      synchronized(this) {
        if(_insuranceDao == null) {
          _insuranceDao = new InsuranceRepositoryInsuranceDao_Impl(this);
        }
        return _insuranceDao;
      }
    }
  }

  // The AmbulanceDao is built around this database and reused by every later caller.
  @Override
  public AmbulanceRepository.AmbulanceDao ambulanceDao() {
    if (_ambulanceDao != null) {
      return _ambulanceDao;
    } else {
      synchronized(this) {
        if(_ambulanceDao == null) {
          _ambulanceDao = new AmbulanceRepositoryAmbulanceDao_Impl(this);
        }
        return _ambulanceDao;
      }
    }
  }

  // The accessor name drugReminderDao differs from both the field _drugRemindDao and the type
  // DrugRemindDao; all three refer to the same cached instance.
  @Override
  public DrugRemindRepository.DrugRemindDao drugReminderDao() {
    if (_drugRemindDao != null) {
      return _drugRemindDao;
    } else {
      synchronized(this) {
        if(_drugRemindDao == null) {
          _drugRemindDao = new DrugRemindRepositoryDrugRemindDao_Impl(this);
        }
        return _drugRemindDao;
      }
    }
  }

  // The UpdateReminderDao comes from UpdateRepository and is cached in the same way as the other
  // DAOs.
  @Override
  public UpdateRepository.UpdateReminderDao updateReminderDao() {
    if (_updateReminderDao != null) {
      return _updateReminderDao;
    } else {
      synchronized(this) {
        if(_updateReminderDao == null) {
          _updateReminderDao = new UpdateRepositoryUpdateReminderDao_Impl(this);
        }
        return _updateReminderDao;
      }
    }
  }

  // eventReminderDao returns CalendarEventRepository.EventCalendarDao, held in _eventCalendarDao.
  // It is the last of the fifteen accessors, each of which matches one field and one entry in
  // getRequiredTypeConverters.
  @Override
  public CalendarEventRepository.EventCalendarDao eventReminderDao() {
    if (_eventCalendarDao != null) {
      return _eventCalendarDao;
    } else {
      synchronized(this) {
        if(_eventCalendarDao == null) {
          _eventCalendarDao = new CalendarEventRepositoryEventCalendarDao_Impl(this);
        }
        return _eventCalendarDao;
      }
    }
  }
}
