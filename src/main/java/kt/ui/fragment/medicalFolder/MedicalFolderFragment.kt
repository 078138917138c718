/*
 * Keeps the screen's data in lists that the adapters also hold, and after every change it
 * refreshes the matching adapter. loadPatient and showPatient fill the constants and the
 * health-book pages. updateConstant, addPage and deletePage send a change and redraw from the
 * patient the server returns. loadFolders fills the folders and reselects the folder shown before
 * through showFolder, which reloads its attachments and clears any unsent picks. Picked files wait
 * in pending until sendAttachments uploads them to the current folder and reloads. Each server
 * callback stops early once the view is gone.
 */
package kt.ui.fragment.medicalFolder

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.text.SimpleDateFormat

import kt.data.model.HealthBookImage
import kt.data.model.MedicalFolder
import kt.data.model.Patient
import kt.data.model.PatientMedicalAssets
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.adapters.FileUploadAdapter
import kt.ui.adapters.HealthBookImageAdapter
import kt.ui.adapters.MedicalItemAdapter
import kt.ui.adapters.PatientAssetsAdapter
import kt.ui.custom.FormDialog
import kt.util.apiService

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The patient's health book: his constants (a tap edits one; the BMI comes from the weight and
 * the size), the pages of his paper health book (a long press removes one), and the medical
 * folders of his appointments, to which he attaches documents and which he shares with a doctor.
 */
class MedicalFolderFragment : BaseFragment() {

    /**
     * Set only by showPatient. Until it is loaded, updateConstant, addPage and deletePage return
     * without doing anything.
     */
    private var patient: Patient? = null
    /**
     * Pairs of a constant's name and value, shown in this order. updateConstant accepts each of
     * these names except "imc".
     */
    private val constants = mutableListOf<Pair<String, String>>()
    private val pages = ArrayList<HealthBookImage>()
    private val folders = mutableListOf<MedicalFolder>()
    /**
     * The folder currently shown. loadFolders uses its id to show the same folder again after a
     * reload.
     */
    private var folder: MedicalFolder? = null
    private val assets = ArrayList<PatientMedicalAssets>()
    /**
     * Files picked but not yet uploaded. showFolder clears them.
     */
    private val pending = ArrayList<Uri>()

    /**
     * These adapters need requireContext() or the shared lists, so they are built in
     * onViewCreated.
     */
    private lateinit var constantsAdapter: MedicalItemAdapter
    private lateinit var pagesAdapter: HealthBookImageAdapter
    private lateinit var assetsAdapter: PatientAssetsAdapter
    private lateinit var pendingAdapter: FileUploadAdapter
    private val foldersAdapter = FolderAdapter()

    /**
     * The launcher is registered in a property initializer, which runs before the fragment is
     * created, as registerForActivityResult requires. A cancelled pick gives null and is ignored.
     */
    private val pickPage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) addPage(uri)
    }
    /**
     * A picked file only joins the queue; the send button appears so the user can upload the whole
     * batch.
     */
    private val pickAttachment = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            pending.add(uri)
            pendingAdapter.notifyDataSetChanged()
            requireView().findViewById<View>(R.id.btnSendAttachments).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medical_folder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragTitle(getString(R.string.medical_folder_frag))

        // The dialog's second argument is used as the constant's name, and the first as its new
        // value.
        constantsAdapter = MedicalItemAdapter(requireContext(), constants, true, object : FormDialog.OnClickListener {
            override fun onConfirm(newContent: String, secondAttributeContent: String?) {
                updateConstant(secondAttributeContent!!, newContent)
            }
        })
        view.findViewById<RecyclerView>(R.id.rvConstants).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = constantsAdapter
        }

        pagesAdapter = HealthBookImageAdapter(requireContext(), pages)
        view.findViewById<GridView>(R.id.gridHealthBook).apply {
            adapter = pagesAdapter
            // A long press deletes the page at once, without asking. Returning true consumes the
            // press.
            setOnItemLongClickListener { _, _, position, _ ->
                deletePage(pages[position])
                true
            }
        }
        view.findViewById<View>(R.id.btnAddPage).setOnClickListener { pickPage.launch("image/*") }

        view.findViewById<RecyclerView>(R.id.rvFolders).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = foldersAdapter
        }
        // The first callback does nothing. The second deletes the attachment with the given id.
        assetsAdapter = PatientAssetsAdapter(assets, requireContext(), { Unit }, { id, _ -> deleteAttachment(id) })
        view.findViewById<RecyclerView>(R.id.rvAssets).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = assetsAdapter
        }
        // Only a call with delete set removes the pending file at that position.
        pendingAdapter = FileUploadAdapter(pending, false, requireContext(), { position, delete ->
            if (delete) {
                pending.removeAt(position)
                pendingAdapter.notifyDataSetChanged()
            }
        }, true)
        view.findViewById<RecyclerView>(R.id.rvPending).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = pendingAdapter
        }
        view.findViewById<View>(R.id.btnAttach).setOnClickListener { pickAttachment.launch("*/*") }
        view.findViewById<View>(R.id.btnSendAttachments).setOnClickListener { sendAttachments() }
        view.findViewById<View>(R.id.btnShare).setOnClickListener {
            folder?.let { switchFragment(ShareMedicalFolderFragment.newInstance(false, it)) }
        }

        // Both loads start at once and are independent; each updates its own part of the screen.
        loadPatient()
        loadFolders()
    }

    private fun loadPatient() {
        apiService.fetchPatientInfo().send { response, error ->
            if (view == null) return@send
            if (error != null) {
                showMessage(getString(R.string.medical_failed))
                return@send
            }
            showPatient(response!!.body()!!)
        }
    }

    private fun showPatient(p: Patient) {
        patient = p
        // The rows are rebuilt from the patient's constants each time a patient arrives from the
        // server.
        val c = p.getConstants()
        constants.clear()
        constants.add("weight" to c.weight)
        constants.add("size" to c.size)
        constants.add("imc" to c.imc)
        constants.add("glucose" to c.glucose)
        constants.add("hematology" to c.hematology)
        constants.add("electrophorese" to c.electrophorese)
        constantsAdapter.notifyDataSetChanged()
        pages.clear()
        // A patient without health-book images shows an empty grid.
        pages.addAll(p.healthBookImages ?: arrayListOf())
        pagesAdapter.notifyDataSetChanged()
    }

    /**
     * [key] is the constant's name (weight, size, glucose, hematology, electrophorese).
     */
    private fun updateConstant(key: String, value: String) {
        val p = patient ?: return
        val c = p.getConstants()
        // Any other name, including "imc", returns before anything is sent, so the BMI row cannot
        // be changed from here.
        when (key) {
            "weight" -> c.weight = value
            "size" -> c.size = value
            "glucose" -> c.glucose = value
            "hematology" -> c.hematology = value
            "electrophorese" -> c.electrophorese = value
            else -> return
        }
        p.setConstants(c)
        // The whole patient is sent with the new constant. The answer is a list, and its first
        // element is redrawn.
        apiService.updatePatientInfo(p).send { response, error ->
            if (view == null) return@send
            if (error != null) {
                showMessage(getString(R.string.medical_failed))
                return@send
            }
            showPatient(response!!.body()!!.first())
            showMessage(getString(R.string.medical_saved))
        }
    }

    private fun filePart(name: String, uri: Uri): MultipartBody.Part {
        // The MIME type comes from the resolver, or "application/octet-stream" when it has none.
        val resolver = requireContext().contentResolver
        val type = resolver.getType(uri) ?: "application/octet-stream"
        // The whole file is read into memory before the part is built.
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        // The name is the text after the last '/' in the URI's last path segment. A segment
        // "primary:Download/scan.pdf" gives "scan.pdf", and a URI with no path gives "document".
        val fileName = uri.lastPathSegment?.substringAfterLast('/') ?: "document"
        return MultipartBody.Part.createFormData(name, fileName, RequestBody.create(MediaType.parse(type), bytes))
    }

    private fun addPage(uri: Uri) {
        val p = patient ?: return
        showLoading(getString(R.string.medical_add_image))
        // One page is sent as a single part under the form name "images".
        apiService.uploadHealthBookFiles(p.id, arrayListOf(filePart("images", uri))).send { response, error ->
            hideLoading()
            if (view == null) return@send
            if (error != null) showMessage(getString(R.string.medical_failed)) else showPatient(response!!.body()!!)
        }
    }

    private fun deletePage(page: HealthBookImage) {
        val p = patient ?: return
        // The server identifies the page by its filename. The patient it returns is redrawn.
        apiService.deleteHealthBookImage(p.id, page.filename).send { response, error ->
            if (view == null) return@send
            if (error != null) showMessage(getString(R.string.medical_failed)) else showPatient(response!!.body()!!)
        }
    }

    private fun loadFolders() {
        val user = getuser()
        apiService.fetchMediFolder(user.countryCode.toString(), user.phone.toString()).send { response, error ->
            val view = view ?: return@send
            if (error != null) {
                showMessage(getString(R.string.medical_failed))
                return@send
            }
            folders.clear()
            folders.addAll(response!!.body()!!)
            foldersAdapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.textNoFolder).visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
            // The previously shown folder is kept if it is still in the list. Otherwise the first
            // folder is shown, or none when the list is empty.
            showFolder(folders.firstOrNull { it.id == folder?.id } ?: folders.firstOrNull())
        }
    }

    private fun folderTitle(f: MedicalFolder): String {
        // A folder without a consultation is titled by its id. Otherwise the title is "dd/MM/yyyy
        // HH:mm - " followed by the doctor's full name.
        val rdv = f.consultation ?: return f.id
        return SimpleDateFormat("dd/MM/yyyy HH:mm").format(rdv.startTime!!) + " - " + rdv.doctor?.getFullName()
    }

    private fun showFolder(f: MedicalFolder?) {
        folder = f
        // Every caller has already checked the view or runs while it exists.
        val view = requireView()
        // With no folder the whole folder panel is hidden, and the rest of the method is skipped.
        view.findViewById<View>(R.id.folderLayout).visibility = if (f == null) View.GONE else View.VISIBLE
        if (f == null) return
        view.findViewById<TextView>(R.id.textFolder).text = folderTitle(f)
        assets.clear()
        assets.addAll(f.patientAssets ?: emptyList())
        assetsAdapter.notifyDataSetChanged()
        // Unsent picks are dropped whenever a folder is shown, including after a reload or when
        // the user switches folder.
        pending.clear()
        pendingAdapter.notifyDataSetChanged()
        view.findViewById<View>(R.id.btnSendAttachments).visibility = View.GONE
    }

    private fun sendAttachments() {
        val f = folder ?: return
        // Every pending file is read here, before the upload starts.
        val parts = ArrayList(pending.map { filePart("images", it) })
        showLoading(getString(R.string.medical_send_attachments))
        // The folder id goes as a text/plain part beside the files.
        apiService.uploadAttachments(RequestBody.create(MediaType.parse("text/plain"), f.id), parts, "").send { _, error ->
            hideLoading()
            if (view == null) return@send
            // A successful upload reloads the folders. That shows the same folder again with its
            // new attachments and clears the pending files.
            if (error != null) showMessage(getString(R.string.medical_failed)) else loadFolders()
        }
    }

    private fun deleteAttachment(id: String) {
        apiService.deleteAttachment(id).send { _, error ->
            if (view == null) return@send
            // After a deletion the folders are reloaded, so the attachment list comes from the
            // server.
            if (error != null) showMessage(getString(R.string.medical_failed)) else loadFolders()
        }
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.name)
            val place: TextView = view.findViewById(R.id.speciality)

            init {
                view.setOnClickListener { showFolder(folders[adapterPosition]) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_doctor_item, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = folderTitle(folders[position])
            // The second text shows the consultation's hospital name, which is empty when the
            // folder has no consultation.
            holder.place.text = folders[position].consultation?.hospitalName
        }

        override fun getItemCount(): Int = folders.size
    }
}
