/*
 * Runs a three-step appointment request form and submits it as one multipart request. A
 * MutableLiveData step value, observed with the view lifecycle, decides which of three content
 * layouts is visible and how the step markers look. Each step's button moves the form forward only
 * after that step's validator passes. Text fields, two radio groups, an insurance autocomplete
 * that keeps insuranceId matched to its text, and a dial-code picker supply the data, while camera
 * and gallery results append image paths to files. The final button turns all of this into text
 * parts plus at most one image part and hands them to RdvRepository.
 */
package kt.ui.fragment.ica

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.MutableLiveData

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.toEditable
import co.torsaria.medical.sunu.helpers.Constants
import co.torsaria.medical.sunu.logError
import co.torsaria.medical.sunu.logInfo
import co.torsaria.medical.sunu.dateToString
import co.torsaria.medical.sunu.showSnackBar
import co.torsaria.medical.sunu.mediapicker.MediaPickerContract

import com.google.android.material.datepicker.MaterialDatePicker
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_ica_form.view.*

import kt.App
import kt.data.repository.InsuranceRepository
import kt.data.repository.RdvRepository
import kt.framework.BaseFragment

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class IcaFormFragment : BaseFragment() {
    /**
     * Set when a temporary camera file is created, before the camera runs; it is copied into files
     * only when the capture returns RESULT_OK.
     */
    private var attachmentPath: Uri? = null
    /**
     * Id of the chosen insurance, or null when the autocomplete text matches no listed name or the
     * patient is marked uninsured.
     */
    private var insuranceId: String? = null
    private val constants: Constants = Constants()
    /**
     * Starts true, so step one requires an insurance until the "not insured" radio button is
     * checked.
     */
    private var haveAssurance = true
    /**
     * Starts true and is sent inverted as isNewPatient, so the default sends "false".
     */
    private var isOldPatient = true
    /**
     * Holds plain file paths wrapped in Uri, from both the camera and the gallery; entries are
     * only ever added, and submission reads only the last one.
     */
    private var files: ArrayList<Uri> = arrayListOf()
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell camera
     * results from gallery results.
     */
    private val GALLERY_ACTIVITY_RESULT = 1300
    private val CAMERA_ACTIVITY_RESULT = 1400

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Set on the context before inflating, since only views inflated afterwards resolve
        // attributes from this theme.
        requireContext().setTheme(R.style.AppThemeMaterial)
        return inflater.inflate(R.layout.fragment_ica_form, container, false)
    }

    private fun initInsuranceList() {
        // The callback gets the list and an HTTP-style status code; outside 2xx, or with a null
        // list, nothing is wired, so insuranceId stays null and an insured patient cannot pass
        // step one.
        InsuranceRepository().getAllInsurance { list, code ->
            if (code in 200..299) {
                if (list != null) {
                    // values and id are both ordered by name, so index i in one matches index i in
                    // the other. If two insurances share a name, indexOf finds the first, so both
                    // resolve to the first id.
                    val values: List<String> = list.map {
                        it.name
                    }.sorted()
                    val id: List<String> = list.sortedBy { it.name }.map {
                        it.id
                    }

                    val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter(
                        requireContext(), R.layout.suggestion_item_view, values
                    )
                    requireView().assurance_input.setAdapter(spinnerArrayAdapter)

                    // insuranceId follows the text: it holds the id of the listed name the text
                    // matches, and is null otherwise.
                    requireView().assurance_input.setOnItemClickListener { parent, _, position, _ ->
                        insuranceId = id[values.indexOf(parent.getItemAtPosition(position))]
                    }
                    // An item click fills the text and so fires this too, giving the same id. For
                    // example, text equal to values[2] gives id[2], while any other text gives
                    // getOrNull(-1), which is null.
                    requireView().assurance_input.doOnTextChanged { text, _, _, _ ->
                        insuranceId = id.getOrNull(values.indexOf(text.toString()))
                    }
                }
            }
        }
    }

    /**
     * All setup here calls requireView, so it has to run once the view exists rather than in
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragTitle("Demande de rendez-vous")

        initWatcher()
        initActions()
        initInsuranceList()
        initCountryCode()
    }

    /**
     * Starts at Step.First; only the step buttons change it, and each change re-renders the
     * content layouts and the three header markers.
     */
    private var currentStep: MutableLiveData<Step> = MutableLiveData(Step.First)
    private fun initWatcher() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view; the initial value
        // is delivered once the view lifecycle becomes active, which renders step one.
        currentStep.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it) {

                // Each branch hides the other two content layouts and shows its own. Earlier steps
                // get a check, the current step is marked active, and later steps show as not
                // reached.
                Step.First -> {
                    requireView().step_title.text = "Informations médicales"
                    hide(requireView().stepTwoContentLayout)
                    hide(requireView().stepThreeContentLayout)
                    show(requireView().stepOneContentLayout)
                    requireView().step_one_header_mark.setImageResource(R.drawable.ic_step_one_marked)
                    requireView().step_two_header_mark.setImageResource(R.drawable.ic_step_two_unmarked)
                    requireView().step_three_header_mark.setImageResource(R.drawable.ic_step_three_unmarked)
                }

                Step.Second -> {
                    requireView().step_title.text = "Informations d’identification"
                    hide(requireView().stepOneContentLayout)
                    hide(requireView().stepThreeContentLayout)
                    show(requireView().stepTwoContentLayout)
                    requireView().step_one_header_mark.setImageResource(R.drawable.ic_check_mark_outlined)
                    requireView().step_two_header_mark.setImageResource(R.drawable.ic_step_two_marked)
                    requireView().step_three_header_mark.setImageResource(R.drawable.ic_step_three_unmarked)
                }

                Step.Third -> {
                    hide(requireView().stepOneContentLayout)
                    hide(requireView().stepTwoContentLayout)
                    requireView().step_title.text = "Choix de trois dates pour\nrendez-vous"
                    show(requireView().stepThreeContentLayout)
                    requireView().step_one_header_mark.setImageResource(R.drawable.ic_check_mark_outlined)
                    requireView().step_two_header_mark.setImageResource(R.drawable.ic_check_mark_outlined)
                    requireView().step_three_header_mark.setImageResource(R.drawable.ic_step_three_marked)
                }
                else -> {

                }
            }
        }
    }

    private fun initActions() {
        requireView().birthday_input.setOnClickListener {
            Calendar.getInstance().get(Calendar.YEAR)
            Calendar.getInstance().get(Calendar.MONTH)
            Calendar.getInstance().get(Calendar.DATE)
            // The picker opens on today's date; the chosen day arrives as UTC milliseconds and is
            // written back to the field through dateToString.
            val builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Sélectionner la date de naissance")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            val datePicker = builder.build()
            datePicker.show(requireActivity().supportFragmentManager, "DatePicker")
            datePicker.addOnPositiveButtonClickListener {
                val date = dateToString(Date(it))
                requireView().birthday_input.text = date.toEditable()
            }
        }

        // Same picker flow as the birthday field; each appointment field builds its own picker
        // under the same fragment tag.
        requireView().first_date_input.setOnClickListener {
            val builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Sélectionner la date de rendez-vous")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            val datePicker = builder.build()
            datePicker.show(requireActivity().supportFragmentManager, "DatePicker")
            datePicker.addOnPositiveButtonClickListener {
                val date = dateToString(Date(it))
                requireView().first_date_input.text = date.toEditable()
            }
        }

        requireView().second_date_input.setOnClickListener {
            val builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Sélectionner la date de rendez-vous")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            val datePicker = builder.build()
            datePicker.show(requireActivity().supportFragmentManager, "DatePicker")
            datePicker.addOnPositiveButtonClickListener {
                val date = dateToString(Date(it))
                requireView().second_date_input.text = date.toEditable()
            }
        }

        requireView().third_date_input.setOnClickListener {
            val builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Sélectionner la date de rendez-vous")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            val datePicker = builder.build()
            datePicker.show(requireActivity().supportFragmentManager, "DatePicker")
            datePicker.addOnPositiveButtonClickListener {
                val date = dateToString(Date(it))
                requireView().third_date_input.text = date.toEditable()
            }
        }

        // The contract's result picks between camera and gallery in attachmentSourceRequest.
        requireView().attachment_picker_input.setOnClickListener {
            attachmentSourceRequest.launch()
        }

        // Choosing "not insured" hides and empties the insurance input, so switching back to
        // insured means choosing an insurance again.
        requireView().insuranceState.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.havingInsurance -> {
                    haveAssurance = true
                    show(requireView().assurance_input_title)
                    show(requireView().assurance_input_layout)
                }

                R.id.notHavingInusrance -> {
                    haveAssurance = false
                    hide(requireView().assurance_input_title)
                    hide(requireView().assurance_input_layout)
                    // Clearing the text fires doOnTextChanged, which already nulls insuranceId;
                    // the explicit reset below also covers the case where the list never loaded
                    // and no text listener exists.
                    requireView().assurance_input.text = "".toEditable()
                    insuranceId = null
                }
            }
        }

        requireView().patientState.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.new_patient -> {
                    isOldPatient = false
                }
                R.id.old_patient -> {
                    isOldPatient = true
                }
            }
        }

        requireView().btn_validate_step_one.setOnClickListener {
            if (validateFirstStep()) {
                requireView().step_one_header_mark.setImageResource(R.drawable.ic_check_mark_outlined)
                // The observer sets this same marker again when it renders Step.Second.
                currentStep.value = Step.Second
            }
        }

        requireView().btn_validate_step_two.setOnClickListener {
            if (validateSecondStep()) {
                requireView().step_two_header_mark.setImageResource(R.drawable.ic_check_mark_outlined)
                currentStep.value = Step.Third
            }
        }

        // Only step three is checked here; steps one and two were checked when their buttons moved
        // the form forward.
        requireView().btn_validate_step_three.setOnClickListener {
            if (validateThirdStep()) {
                val part: ArrayList<MultipartBody.Part?> = arrayListOf()
                logInfo(TAG, "FILES SIZES: ${files.size}")
                if (files.isNotEmpty()) {
                    val currentFile = File(files.last().toString())
                    val requestFile =
                        RequestBody.create(MediaType.parse("image/*"), currentFile)
                    val body = MultipartBody.Part.createFormData(
                        "image", currentFile.name, requestFile
                    )
                    part.add(body)
                }

                // Every field below is sent as text/plain. Dates are reordered by splitting on
                // "/", reversing and joining with "-", so "04/08/1990" becomes "1990-08-04".
                logInfo(TAG, "PART SIZE: ${part.size}")

                /*
                * originOfThePatient -> Origine du malade
                * emergencyPerson -> Personne à joindre
                * firstName -> Prénom
                * phoneCountryCode
                * * */

                val requestMap = mapOf<String, RequestBody>(
                    "gender" to "M".createRequestBody(),
                    "folderNumber" to requireView().folder_number_input.text.toString().createRequestBody(),
                    "originOfThePatient" to requireView().patient_origin_input.text.toString().createRequestBody(),
                    "emergencyPersonName" to requireView().helper_name_input.text.toString().createRequestBody(),
                    "emergencyPersonContact" to requireView().helper_contact_input.text.toString().createRequestBody(),
                    "lastName" to requireView().last_name_input.text.toString().createRequestBody(),
                    "firstName" to requireView().first_name_input.text.toString().createRequestBody(),
                    "birthDay" to requireView().birthday_input.text.toString().split("/").asReversed().joinToString("-").createRequestBody(),
                    "firstRdvDate" to requireView().first_date_input.text.toString().split("/").asReversed().joinToString("-").createRequestBody(),
                    "secondRdvDate" to requireView().second_date_input.text.toString().split("/").asReversed().joinToString("-").createRequestBody(),
                    "thirdRdvDate" to requireView().third_date_input.text.toString().split("/").asReversed().joinToString("-").createRequestBody(),
                    "birthVenue" to requireView().birthday_place_input.text.toString().createRequestBody(),
                    "nationality" to requireView().nationality_input.text.toString().createRequestBody(),
                    "ethnicity" to requireView().ethnicity_input.text.toString().createRequestBody(),
                    "phone" to requireView().contact_input.text.toString().createRequestBody(),
                    "isNewPatient" to (!isOldPatient).toString().createRequestBody(),
                    "isInsured" to haveAssurance.toString().createRequestBody(),
                )

                // The insurance part is added only when insured. Step one makes sure insuranceId
                // then holds the id of a listed insurance.
                val _map = if (haveAssurance) {
                    requestMap.plus(mapOf("insurance" to insuranceId.toString().createRequestBody()))
                } else {
                    requestMap
                }

                // Joins the dial code without its "+" and the contact number with a space, so
                // "+229" and "90000000" give "229 90000000".
                val finalMap = _map.plus(mapOf(
                    "phoneCountryCode" to "${requireView().textDialCode.text.toString().replace("+", "")} ${requireView().contact_input.text}".createRequestBody(),
                ))

                val service = RdvRepository()
                // The loading indicator stays until the repository callback, which only hides it;
                // no success or error handling happens here.
                showLoading("Veuillez patienter ...")
                service.createICARdvRequest(finalMap, part) {
                    hideLoading()
                }
            }
        }
    }


    /**
     * Wraps the value's toString() as a UTF-8 text/plain body, so Booleans become "true" or
     * "false".
     */
    private fun Any.createRequestBody(): RequestBody =
        RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), this.toString())

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Results other than the two Constants codes do nothing, and the
     * camera path first goes through the CAMERA permission check.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private val attachmentSourceRequest = registerForActivityResult(MediaPickerContract()) {
        when (it) {
            constants.cameraResultCode -> {
                // When the permission is missing, onResult gets false, and the permission launcher
                // opens the camera itself if the user grants it.
                onClickRequestPermission { granted ->
                    if (granted) takePictureIntent()
                }
            }
            constants.galleryResultCode -> {
                goGalleryIntent()
            }
        }
    }

    /**
     * Multiple selection is allowed, so onActivityResult may receive the picks in clipData instead
     * of data.data.
     */
    private fun goGalleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Sélection d'image"), GALLERY_ACTIVITY_RESULT
        )
    }

    /**
     * Does nothing if no app handles image capture or the temporary file cannot be created. The
     * camera app writes into that file through a content URI from FileProvider, whose authority
     * must match a provider declared for the app.
     */
    internal fun takePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile();
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(), "co.torsaria.medical.provider", it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, CAMERA_ACTIVITY_RESULT)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The file name is "JPEG_", the local time as yyyyMMdd_HHmmss, "_", a random part added by
        // createTempFile, and ".jpg", so each call creates a new file.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // Pictures go into the app-specific external files directory.
        val storageDir: File = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Keep the path so the captured photo can be attached once the camera returns
            attachmentPath = Uri.parse(absolutePath);
        }
    }

    /**
     * The listener shows the chosen country's dial code: the first character of dialCode is
     * dropped and "+" is put back, so "+229" stays "+229".
     */
    private fun initCountryCode() {
        val picker =
            CountryPicker.Builder().with(requireContext()).listener { country: Country ->
                requireView().textDialCode.text =
                    "+${country.dialCode.subSequence(1, country.dialCode.length)}"
            }

        // The SIM country is tried first, then a lookup by name; if both give null, the literal
        // "+229" is shown. Each build() call makes a separate picker.
        var country: Country? = picker.build().countryFromSIM
        if (country == null) {
            country = picker.build().getCountryByName("Benin");
        }
        val finalCountry = country?.dialCode ?: "+229"
        requireView().textDialCode.text =
            "+${finalCountry.subSequence(1, finalCountry.length)}"

        // This one instance is shown on every tap, and a selection calls the listener above.
        val countryPicker = picker.build()
        requireView().textDialCode.setOnClickListener {
            countryPicker.showBottomSheet(requireActivity() as AppCompatActivity)
        }
    }

    /**
     * Stops at the first empty or invalid field and sets an error only on that one. Errors set on earlier
     * calls are not cleared here.
     */
    private fun validateFirstStep(): Boolean {
        if (requireView().folder_number_input.text.isNullOrEmpty()) {
            requireView().folder_number_input_layout.error = "Veuillez entrer le numéro de dossier."
            return false
        }
        if (haveAssurance && insuranceId == null) {
            requireView().assurance_input_layout.error = "Veuillez choisir une assurance dans la liste."
            return false
        }
        if (requireView().patient_origin_input.text.isNullOrEmpty()) {
            requireView().patient_origin_input_layout.error = "Veuillez entrer l'origine du malade."
            return false
        }
        if (requireView().helper_name_input.text.isNullOrEmpty()) {
            requireView().helper_name_input_layout.error =
                "Veuillez entrer le nom de la personne à contacter."
            return false
        }
        if (requireView().helper_contact_input.text.isNullOrEmpty()) {
            requireView().helper_contact_input_layout.error =
                "Veuillez entrer le contact de la personne."
            return false
        }
        return true
    }

    /**
     * Same rule as step one, applied to seven identity fields: only the first empty field gets an
     * error.
     */
    private fun validateSecondStep(): Boolean {
        if (requireView().last_name_input.text.isNullOrEmpty()) {
            requireView().last_name_input_layout.error = "Veuillez entrer le nom."
            return false
        } else if (requireView().first_name_input.text.isNullOrEmpty()) {
            requireView().first_name_input_layout.error = "Veuillez entrer le prénom."
            return false
        } else if (requireView().birthday_input.text.isNullOrEmpty()) {
            requireView().birthday_input_layout.error = "Veuillez choisir la date de naissance."
            return false
        } else if (requireView().birthday_place_input.text.isNullOrEmpty()) {
            requireView().birthday_place_input_layout.error = "Veuillez entrer le lieu de naissance."
            return false
        } else if (requireView().nationality_input.text.isNullOrEmpty()) {
            requireView().nationality_input_layout.error = "Veuillez entrer la nationalité."
            return false
        } else if (requireView().ethnicity_input.text.isNullOrEmpty()) {
            requireView().ethnicity_input_layout.error = "Veuillez entrer l'ethnie."
            return false
        } else if (requireView().contact_input.text.isNullOrEmpty()) {
            requireView().contact_input_layout.error = "Veuillez entrer le contact."
            return false
        }
        return true
    }

    /**
     * Only presence is checked; the three dates may be equal or in any order.
     */
    private fun validateThirdStep(): Boolean {
        if (requireView().first_date_input.text.isNullOrEmpty()) {
            requireView().first_date_input_layout.error = "Veuillez choisir la première date."
            return false
        } else if (requireView().second_date_input.text.isNullOrEmpty()) {
            requireView().second_date_input_layout.error = "Veuillez choisir la deuxième date."
            return false
        } else if (requireView().third_date_input.text.isNullOrEmpty()) {
            requireView().third_date_input_layout.error = "Veuillez choisir la troisième date."
            return false
        }
        return true
    }

    /**
     * Registered at construction like attachmentSourceRequest and launched only from
     * onClickRequestPermission. A grant opens the camera directly; a denial is only logged.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            logInfo(TAG, "Permission granted")
            takePictureIntent()
        } else {
            logError(TAG, "Permission denied")
        }
    }

    /**
     * onResult gets true only when CAMERA is already granted. Otherwise it gets false and the
     * system request is launched. The launcher's result starts the camera when granted and never
     * calls onResult.
     */
    private fun onClickRequestPermission(onResult: (Boolean) -> Unit) {
        when {
            ContextCompat.checkSelfPermission(
                App.context, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                onResult(true)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), Manifest.permission.CAMERA
            ) -> {
                /**
                 * [ActivityCompat.shouldShowRequestPermissionRationale] == TRUE
                 * when we were asking this permission and we refuse it once or many
                 * times and "Never ask again" is not checked.
                 */
                /** show a snackbar explaining the permission and request it again */
                onResult(false)
                showSnackBar(requireView(), "Veuillez accorder les permissions nécessaires.")
                requestPermissionLauncher.launch(
                    Manifest.permission.CAMERA
                )
            }
            else -> {
                /**
                 * [ActivityCompat.shouldShowRequestPermissionRationale] == FALSE
                 * when we were asking this permission and the user selects
                 * "Never ask again" or
                 * by default when requesting permission first time.
                 */
                onResult(false)
                requestPermissionLauncher.launch(
                    Manifest.permission.CAMERA
                )
            }
        }
    }

    /**
     * Camera and gallery results arrive here because those intents use startActivityForResult, not
     * the result launchers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled capture leaves attachmentPath set but adds nothing; the next capture
        // replaces it with its own file.
        if (requestCode == CAMERA_ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            if(attachmentPath != null) {
                files.add(attachmentPath!!)
                requireView().attachment_picker_input.text = "Document ajouté"
            }
        }

        // For the gallery, every URI in clipData is handled, else the single URI in data.data.
        val clipData = data?.clipData
        if (requestCode == GALLERY_ACTIVITY_RESULT && clipData != null) {
            for (i in 0 until clipData.itemCount) getImageFilePath(clipData.getItemAt(i).uri)
        } else if (requestCode == GALLERY_ACTIVITY_RESULT && data != null && data.data != null) {
            getImageFilePath(data.data!!)
        }
    }

    /**
     * The part after the last ":" of the URI's last path segment is used as a MediaStore _ID. For example,
     * "/document/image:42" gives "42". The DATA column of that row supplies the file path.
     */
    private fun getImageFilePath(uri: Uri) {
        // A null last segment becomes "" and matches no row; a segment without ":" is used whole
        // as the id.
        val path = uri.lastPathSegment ?: ""
        val tab = path.split(":")
        if (!tab.isNullOrEmpty()) {
            val docId = tab[tab.size - 1]

            // Selects the row with that _ID from the external images table; the null projection
            // returns all columns.
            val cursor = requireContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media._ID + " = ? ",
                arrayOf(docId),
                null
            )

            cursor?.let {
                // With no matching row or a null DATA value, nothing is added and the label keeps
                // its text; the cursor is closed in either case.
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val text = it.getString(columnIndex)
                    Log.e(TAG, "$text")

                    text?.let {
                        files.add(Uri.parse(text))
                        requireView().attachment_picker_input.text = "Document ajouté"
                    }
                }
                cursor.close()
            }
        }
    }

    /**
     * Fills every field with sample values that pass all three validators. Checking the "not
     * insured" button runs its listener when the selection changes, which sets haveAssurance to
     * false and clears insuranceId.
     */
    private fun initFakeForm() {
        requireView().folder_number_input.text = "123456789".toEditable()
        requireView().insuranceState.check(requireView().notHavingInusrance.id)
        requireView().patient_origin_input.text = "Silver Crest Hospital".toEditable()
        requireView().helper_name_input.text = "Oliver HALL".toEditable()
        requireView().helper_contact_input.text = "+22900000000".toEditable()
        requireView().last_name_input.text = "Elijah".uppercase().toEditable()
        requireView().first_name_input.text = "Noah".toEditable()
        requireView().birthday_input.text = "04/08/1990".toEditable()
        requireView().birthday_place_input.text = "Dallas".toEditable()
        requireView().nationality_input.text = "Belge".toEditable()
        requireView().ethnicity_input.text = "Amérindien".toEditable()
        requireView().contact_input.text = "90000000".toEditable()
        requireView().first_date_input.text = "11/12/2022".toEditable()
        requireView().second_date_input.text = "14/12/2022".toEditable()
        requireView().third_date_input.text = "16/12/2022".toEditable()
    }

    /**
     * Log tag for the logInfo, logError and Log.e calls in this fragment.
     */
    val TAG = "IcaFormFragment"
}
