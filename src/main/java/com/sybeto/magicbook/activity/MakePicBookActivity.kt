/*
 * Collects a customized picture-book order (book, age, sex, nickname and an uploaded child photo)
 * and submits it to the server. The photo travels from the example dialog through a
 * storage-permission request, the gallery picker (request 1010) and the system crop into a temp
 * file (request 1011), then is downsampled, rotated by its EXIF orientation and passed to
 * PhotoUploader, whose object key is stored in photoKeys. Spinner selections, nickname edits,
 * successful uploads and prefilling all call updateWarnings to show or hide per-field hints, while
 * submit runs validateInput and sends the newest key. When launched with a picBookId, the book
 * spinner is locked and the form is prefilled from the server. After a successful submit the
 * caller receives RESULT_OK for request 1000.
 */
package com.sybeto.magicbook.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.utils.UriUtils
import com.baidu.homework.livecommon.net.LiveNet
import com.baidu.homework.livecommon.permission.PermissionHelper
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.sybeto.magicbook.R
import com.sybeto.magicbook.model.PicBook
import com.sybeto.magicbook.net.model.CustomizedAddModel
import com.sybeto.magicbook.net.model.CustomizedInfoModel
import com.sybeto.magicbook.upload.PhotoUploader
import com.sybeto.magicbook.util.bitmapToByteArray
import com.sybeto.magicbook.util.dismissLoading
import com.sybeto.magicbook.util.getImageOrientation
import com.sybeto.magicbook.util.rotateBitmap
import com.sybeto.magicbook.util.showLoading
import com.syronix.common.logger.Logger

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MakePicBookActivity : ZybBaseActivity() {
    private lateinit var photoIv: RoundCornerImageView
    /**
     * Assigned by createTempImageUri just before the crop starts, and read again when the crop
     * result (1011) arrives. It is the only link between the crop output and the upload step.
     */
    private var tempFile: File? = null
    private lateinit var selectPicBookWarningTv: TextView
    private lateinit var selectRoleWarningTv: TextView
    private lateinit var editNameWarningTv: TextView
    private lateinit var selectAgeWarningTv: TextView
    private lateinit var selectSexWarningTv: TextView
    private lateinit var uploadPhotoWarningTv: TextView
    /**
     * Built in initViews and shown from both the preview image and the show-example text. Its
     * select-photo text is the only way into the permission and picker flow.
     */
    private lateinit var exampleDialog: MaterialDialog
    private lateinit var picBookSpinner: Spinner
    private lateinit var ageSpinner: Spinner
    private lateinit var sexSpinner: Spinner
    private lateinit var nickNameEt: EditText
    private lateinit var submitBtn: View
    /**
     * Either the visible books or, when a picBookId was passed, the list from
     * getExcludedBooksById. Position 0 of the spinner is treated as the unselected prompt by the
     * adapter colors, updateWarnings and validateInput.
     */
    private var picBooks: List<PicBook>? = null
    private lateinit var picBookAdapter: ArrayAdapter<PicBook>
    /**
     * -1 means no book came with the intent. Any other value disables the book spinner, triggers
     * the server prefill and skips the book check in both updateWarnings and validateInput.
     */
    private  var picBookId = -1

    /**
     * Index 0 is the prompt. Every other entry must parse as Int, because submit sends
     * ageOptions[position].toInt() and fillForm compares with toInt(). For example, position 3
     * sends "4", which becomes 4.
     */
    private val ageOptions = listOf("请选择","2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
    /**
     * Index 0 is the prompt. submit sends the selected position itself as sex (1 or 2), and
     * fillForm selects info.sex directly, so this order must match the server's values.
     */
    private val sexOptions = listOf("请选择","男", "女")

    /**
     * Shared by all three spinners, so any selection change refreshes every hint, not just the
     * hint for the spinner that changed.
     */
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            updateWarnings()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
    private val logger = Logger("MakePicBookActivity", true)

    /**
     * Object keys from successful uploads, appended in upload order. Only the last one is
     * submitted, and emptiness alone drives the upload hint and the photo check. fillForm clears
     * the list, so a prefilled form still needs a new photo.
     */
    private val photoKeys = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_picbook)
        initViews()
    }

    fun initViews() {
        setDefaultBehaviorEnabled(false)
        photoIv = findViewById(R.id.photo_preview_iv)
        photoIv.setRadiusDp(2f)
        // The lambda runs only on a click, after initViews has finished, so exampleDialog
        // (assigned further down) is already initialized by then.
        photoIv.setOnClickListener {
            exampleDialog.show()
        }

        picBookSpinner = findViewById(R.id.role_spinner)
        ageSpinner = findViewById(R.id.age_spinner)
        sexSpinner = findViewById(R.id.sex_spinner)
        nickNameEt = findViewById(R.id.nick_name_et)
        nickNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateWarnings()
            }
        })
        submitBtn = findViewById(R.id.submit_btn)
        submitBtn.setOnClickListener {
            submit()
        }
        findViewById<View>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }
        val dialog = MaterialDialog(this)
        val contentView = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_to_make_picbook, null)
        // The listener dismisses this dialog first, then requests storage permissions, and only
        // after that opens the picker.
        contentView.findViewById<TextView>(R.id.to_select_photo_tv).setOnClickListener(PermissionClickListener(dialog, this))
        findViewById<View>(R.id.show_example_tv).setOnClickListener {
            exampleDialog.show()
        }
        dialog.b(true)
        dialog.a(true)
        dialog.setContentView(contentView)
        // Both dimensions are set to wrap content so the dialog takes the size of its inflated
        // layout rather than the window default.
        if (dialog.window != null) {
            val lp = dialog.window?.attributes
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp
        }
        exampleDialog = dialog
        selectPicBookWarningTv = findViewById(R.id.select_picbook_warning_tv)
        selectRoleWarningTv = findViewById(R.id.select_role_warning_tv)
        selectAgeWarningTv = findViewById(R.id.select_age_warning_tv)
        editNameWarningTv = findViewById(R.id.edit_name_warning_tv)
        selectSexWarningTv = findViewById(R.id.select_sex_warning_tv)
        uploadPhotoWarningTv = findViewById(R.id.upload_photo_warning_tv)
        // The spinners have no adapters yet, so their selectedItemPosition is
        // AdapterView.INVALID_POSITION (-1), not 0. The three spinner hints therefore start
        // hidden, while the nickname and photo hints show because both fields are empty.
        updateWarnings()

        // Must run after the warning views are found, because the listeners it installs call
        // updateWarnings, which touches every warning view.
        setupAdapters()
    }

    private fun setupAdapters() {
        picBooks = PicBookRepository.getVisibleBooks()
        picBookId = intent.getIntExtra("picBookId", -1)
        // With a picBookId the list is swapped and the spinner locked. loadCustomizedInfo later
        // replaces the adapter contents with the single book from the server, which relies on
        // picBookAdapter, assigned just below.
        if(picBookId != -1) {
            picBookSpinner.isEnabled = false
            picBooks = PicBookRepository.getExcludedBooksById(picBookId)
            loadCustomizedInfo()
        }
        // 绘本 Adapter
        picBookAdapter = object : ArrayAdapter<PicBook>(
            this,
            R.layout.item_spinner_textview,
             android.R.id.text1,
            picBooks!!
        ) {
            // Collapsed spinner view. Position 0 is grey as a prompt and the other positions are
            // black. The text is set explicitly to picBookName instead of the default toString of
            // the PicBook.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getView(position, convertView, parent) as TextView
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }
                val item = getItem(position)
                textView.text = item?.picBookName
                return textView
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val itemView = super.getDropDownView(position, convertView, parent)
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                // selected_iv comes from item_spinner_dropdown_view, the dropdown layout set
                // below, and holds the check mark for the current selection.
                val checkedIv = itemView.findViewById<ImageView>(R.id.selected_iv)

                // 设置文本
                val item = getItem(position)
                textView.text = item?.picBookName

                // 设置文本颜色
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }

                // 根据当前选中项显示或隐藏对钩
                checkedIv.visibility =
                    if (position == picBookSpinner.selectedItemPosition) View.VISIBLE else View.GONE

                return itemView
            }
        }.also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_view)
        }
        picBookSpinner.adapter = picBookAdapter
        picBookSpinner.onItemSelectedListener = itemSelectedListener

        // 年龄 Adapter
        object : ArrayAdapter<String>(
            this,
            R.layout.item_spinner_textview,
            android.R.id.text1,
            ageOptions
        ) {
            /**
             * Same pattern as the book adapter: grey for the prompt at 0 and black for real ages.
             * The text is left to the default toString of the String.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getView(position, convertView, parent) as TextView
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }
                return textView
            }
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val itemView = super.getDropDownView(position, convertView, parent)
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                val checkedIv = itemView.findViewById<ImageView>(R.id.selected_iv)

                // 设置文本
                textView.text = ageOptions[position]

                // 设置文本颜色
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }

                // 根据当前选中项显示或隐藏对钩
                checkedIv.visibility = if (position == ageSpinner.selectedItemPosition) View.VISIBLE else View.GONE

                return itemView
            }
        }.also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_view)
            ageSpinner.adapter = adapter
        }
        ageSpinner.onItemSelectedListener = itemSelectedListener

        // 性别 Adapter
        object : ArrayAdapter<String>(
            this, R.layout.item_spinner_textview,
            android.R.id.text1, sexOptions
        ) {
            /**
             * Sex adapter, styled identically to the age adapter, with the position doubling as
             * the submitted value.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getView(position, convertView, parent) as TextView
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }
                return textView
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val itemView = super.getDropDownView(position, convertView, parent)
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                val checkedIv = itemView.findViewById<ImageView>(R.id.selected_iv)

                // 设置文本
                textView.text = sexOptions[position]

                // 设置文本颜色
                if (position == 0) {
                    textView.setTextColor(resources.getColor(R.color.color_66707A))
                } else {
                    textView.setTextColor(resources.getColor(R.color.black))
                }

                // 根据当前选中项显示或隐藏对钩
                checkedIv.visibility = if (position == sexSpinner.selectedItemPosition) View.VISIBLE else View.GONE

                return itemView
            }
        }.also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_view)
            sexSpinner.adapter = adapter
        }

        sexSpinner.onItemSelectedListener = itemSelectedListener
    }

    /**
     * Back from the system and from back_btn both lead here. super is never called, so the
     * activity closes only through the dialog's left button. The right button just dismisses the
     * dialog and keeps the form.
     */
    override fun onBackPressed() {
        getDialogUtil().showDialog(this, "确认返回", "返回", "继续定制", object:LoadingDialog.ButtonClickListener {
            override fun OnLeftButtonClick() {
                finish()
            }

            override fun OnRightButtonClick() {
            }
        }, "返回后需要重新填写内容哦？")
    }

    /**
     * Shows loading and fetches the saved customization for picBookId. A non-null response fills
     * the form. On an error, only the loading indicator is dismissed, leaving the locked spinner
     * with the list from getExcludedBooksById.
     */
    private fun loadCustomizedInfo() {
        showLoading(this)
        LiveNet.request(this, CustomizedInfoModel.Input.buildInput(picBookId), object : NetCallbacks.ResponseListener<CustomizedInfoModel?>() {
            override fun onResponse(response: CustomizedInfoModel?) {
                dismissLoading(this@MakePicBookActivity)
                if (response != null) {
                    fillForm(response)
                }
            }


        }, object: NetCallbacks.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                dismissLoading(this@MakePicBookActivity)
            }
        })

    }

    /**
     * Replaces the book list with a single PicBook built from the response, using fixed "" and 1
     * for its other constructor arguments, and selects it at position 0. It then restores the
     * nickname, age and sex.
     */
    fun fillForm(info: CustomizedInfoModel) {
        picBookAdapter.clear()
        val picBookName: String = info.picBookName
        val picBook = PicBook(info.picBookId, picBookName, "", 1)
        picBookAdapter.add(picBook)
        picBookSpinner.setSelection(0)
        nickNameEt.text.clear()
        nickNameEt.text.append(info.name)
        // Index 0 is skipped because the prompt text would fail toInt(). For example, age 5
        // matches index 4. An age outside 2 to 12 leaves the spinner unchanged.
        for (i in ageOptions.indices) {
            if(i != 0 && ageOptions[i].toInt() == info.age) {
                ageSpinner.setSelection(i)
            }
        }
        // The stored value is used directly as the position, mirroring submit, which sends the
        // position.
        sexSpinner.setSelection(info.sex)
        // Cleared so the photo hint shows and validateInput requires a freshly uploaded photo.
        photoKeys.clear()
        updateWarnings()
    }

    /**
     * A static nested class holding the activity explicitly, since a non-inner class cannot reach
     * launchPicker otherwise.
     */
    private class PermissionClickListener(
        private val dialog: MaterialDialog,
        private val activity: MakePicBookActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()

            PermissionHelper.requestPermissions(activity, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), "请开启存储权限用于存储照片", object: PermissionHelper.SimplePermissionCallback(){
                // Forwarding to confirm makes both the already-granted path and the just-granted
                // path end in launchPicker.
                override fun hasPermissions() {
                    super.hasPermissions()
                    confirm()
                }

                override fun confirm() {
                    super.confirm()
                    activity.launchPicker()
                }
            })

        }

    }

    /**
     * Both entry points use request code 1000, so the caller handles a new order and an edited
     * order with the same result branch.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, MakePicBookActivity::class.java)
            activity.startActivityForResult(intent, 1000)
        }

        fun startWithPicBookId(activity: Activity, picBookId:Int) {
            val intent = Intent(activity, MakePicBookActivity::class.java)
            intent.putExtra("picBookId", picBookId)
            activity.startActivityForResult(intent, 1000)
        }
    }

    /**
     * Opens the image picker for a single image. Its result returns under 1010 and is routed to
     * startCrop by onActivityResult.
     */
    private fun launchPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
       
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(getExternalFilesDir(
            Environment.DIRECTORY_DCIM), "Camera")))
        startActivityForResult(intent, 1010)
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or crop changes nothing. 1010 carries the
     * picked image Uri to cropping, and 1011 means the crop wrote into tempFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode == 1010) {
                data?.let { intent ->
                    intent.data?.let { uri ->
                        startCrop(uri)
                    }
                }
            } else if (requestCode == 1011) {
                // tempFile is the file most recently created by createTempImageUri, that is, the
                // crop output.
                val uri = Uri.fromFile(tempFile);
                val bitmap = loadRotatedBitmap(uri)
                bitmap?.let { b ->
                    Toast.makeText(this, "正在上传照片", Toast.LENGTH_SHORT).show()
                    // The bitmap shown in the preview is the same one that was encoded for upload,
                    // so the preview matches the key added on success. A failed upload keeps the
                    // previous preview and keys.
                    PhotoUploader.upload(this, bitmapToByteArray(b)) { success, objectKey ->
                        if (success) {
                            // A key is added only on a successful upload. submit sends the last
                            // key, the photo the preview shows.
                            photoKeys.add(objectKey)
                            photoIv.setImageBitmap(b)
                            Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
                            updateWarnings()
                        } else {
                            Toast.makeText(this, "照片上传失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions, and the second decodes with
     * a power-of-two sample size so neither side exceeds 1024. The result is then turned upright
     * using its EXIF orientation.
     */
    private fun loadRotatedBitmap(uri: Uri): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }

        val maxSize = 1024 // 最大尺寸
        var scale = 1
        // Example: 4000 by 3000 tries scale 2 (2000 by 1500, still too large), then scale 4 (1000
        // by 750), and stops at 4. A 1024 by 1024 crop stays at scale 1 because 1024 is not
        // greater than maxSize.
        while (options.outWidth / scale > maxSize || options.outHeight / scale > maxSize) {
            scale *= 2
        }

        options.apply {
            inSampleSize = scale
            inJustDecodeBounds = false
        }

        var bitmap: Bitmap?
        // 重新解码图片
        bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        // 获取旋转角度并校正图片方向
        val orientation = getImageOrientation(uri, this)
        // Only the three plain rotations are corrected. Normal, undefined and mirrored
        // orientations return the decoded bitmap unchanged.
        bitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap!!, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap!!, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap!!, 270f)
            else -> bitmap
        }

        return bitmap
    }

    /**
     * Asks any installed crop activity for a square 1:1 crop scaled to 1024 by 1024 and written to
     * tempUri rather than returned in the result intent. If no activity resolves, nothing starts
     * and no message is shown.
     */
    private fun startCrop(uri: Uri) {
        // 创建临时URI用于保存裁剪后的图片
        // Without a file for the output no crop starts.
        val tempUri = createTempImageUri() ?: return

        // 创建裁剪intent
        val cropIntent = Intent("com.android.camera.action.CROP").apply {
            // 允许裁剪正方形区域
            val displayMetrics = DisplayMetrics()
            setDataAndType(uri, "image/*")
            putExtra("crop", "true")
            putExtra("aspectX", 1)
            putExtra("aspectY", 1)
            putExtra("outputX", 1024)
            putExtra("outputY", 1024)

            // 设置返回数据为false，因为我们要保存到文件
            putExtra("return-data", false)

            putExtra("scale", true)
            putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        val resInfoList = packageManager.queryIntentActivities(
            cropIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        // Intent grant flags cover an intent's data and clip data, not a Uri placed in an extra
        // such as EXTRA_OUTPUT. Each matching crop activity is therefore explicitly granted read
        // and write access to tempUri.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(
                packageName,
                tempUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        if (cropIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(cropIntent, 1011) // 使用新的requestCode处理裁剪结果
        }
    }

    /**
     * Ensures temp_photos exists under the app's Pictures directory and creates a file named from
     * the current time. createTempFile adds its own unique part, so two crops within the same
     * second still get different files. It sets tempFile as a side effect, and any exception
     * yields null, which stops the crop.
     */
    private fun createTempImageUri(): Uri? {
        return try {
            val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_photos")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
            val imageFileName = "IMG_${timeStamp}_"
            tempFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            UriUtils.getUriForFile(tempFile)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Validates, then reads the spinners, the nickname and the newest photo key, and sends them in
     * one request. On success it shows a toast, sets RESULT_OK for the caller and posts finish
     * with a 500 ms delay.
     */
    fun submit() {
        if(!validateInput()) {
            return
        }
        // After validation the position is non-zero, or a picBookId was given, in which case
        // fillForm put the single book at position 0.
        val picBook = picBookAdapter.getItem(picBookSpinner.selectedItemPosition)
        val age = ageOptions.get(ageSpinner.selectedItemPosition)
        // The position is sent as-is, so the first real option sends 1 and the second sends 2.
        val sex = sexSpinner.selectedItemPosition
        val nickname = nickNameEt.text.toString()
        showLoading(this, "提交中，请耐心等待...")
        LiveNet.request(
            this,
            CustomizedAddModel.Input.buildInput(picBook!!.picBookId,
                nickname, age.toInt(),
                sex, photoKeys.last()),
            object: NetCallbacks.ResponseListener<CustomizedAddModel?>() {
                override fun onResponse(response: CustomizedAddModel?) {
                    dismissLoading(this@MakePicBookActivity)
                    Toast.makeText(this@MakePicBookActivity, "提交成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)

                    picBookSpinner.postDelayed(object: Runnable {
                        override fun run() {
                            finish()
                        }

                    }, 500)

                }
            },
            object: NetCallbacks.ErrorListener() {
                // The two server codes checked each get their own toast and return early. A null
                // error or any other code falls through to the generic failure toast. The form
                // stays open in every case.
                override fun onErrorResponse(error: NetError?) {
                    dismissLoading(this@MakePicBookActivity)
                    if(error != null) {
                        if(error.errorCode.code == 11000206) {
                            Toast.makeText(this@MakePicBookActivity, "该绘本正在制作中，不能重复提交哦", Toast.LENGTH_SHORT)
                                .show()
                            return
                        }
                        if(error.errorCode.code == 11000205) {
                            Toast.makeText(this@MakePicBookActivity, "超过绘制次数，可以进行分享增加绘制次数哦", Toast.LENGTH_LONG).show()
                            return
                        }
                    }
                    Toast.makeText(this@MakePicBookActivity, "提交失败，稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Recomputes every hint from the current widget state, so the order of calls does not matter.
     * The nickname hint hides only at two or more characters, while validateInput checks only that
     * the nickname is non-empty.
     */
    fun updateWarnings() {
        selectPicBookWarningTv.visibility = if(picBookSpinner.selectedItemPosition == 0) View.VISIBLE else View.GONE
        // With a picBookId the book is fixed, so its hint stays hidden even though position 0 is
        // the real book after fillForm.
        if(picBookId != -1) {
            selectPicBookWarningTv.visibility = View.GONE
        }
        selectAgeWarningTv.visibility = if(ageSpinner.selectedItemPosition == 0) View.VISIBLE else View.GONE
        selectSexWarningTv.visibility = if(sexSpinner.selectedItemPosition == 0) View.VISIBLE else View.GONE
        editNameWarningTv.visibility = if(nickNameEt.text.isNotEmpty() && nickNameEt.text.length >= 2) View.GONE else View.VISIBLE
        uploadPhotoWarningTv.visibility = if(photoKeys.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Checks run in a fixed order, and the first failure toasts and returns false, so only one
     * message appears per tap. The book check is skipped when a picBookId was supplied.
     */
    private fun validateInput(): Boolean {
        if(picBookSpinner.selectedItemPosition == 0 && picBookId == -1) {
            Toast.makeText(this, "请选择绘本", Toast.LENGTH_SHORT).show()
            return false
        }
        if(ageSpinner.selectedItemPosition == 0) {
            Toast.makeText(this, "请选择年龄", Toast.LENGTH_SHORT).show()
            return false
        }
        if(sexSpinner.selectedItemPosition == 0) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show()
            return false
        }
        if(nickNameEt.text.isEmpty()) {
            Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show()
            return false
        }
        if(photoKeys.isEmpty()) {
            Toast.makeText(this, "请上传宝贝照片", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
