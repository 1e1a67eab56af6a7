package com.ixtarel.rotafono.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixtarel.rotafono.databinding.LayoutPublishCaseDialogBinding
import com.ixtarel.rotafono.presentation.utils.autoCleared

/**
 * Publish options sheet. Each option calls back and closes the sheet; cancel and down only close
 * it.
 */
class CasePublishBottomSheetDialog(private val options: OnOptionSelected) : BottomSheetDialogFragment() {

    private var binding by autoCleared<LayoutPublishCaseDialogBinding>()

    interface OnOptionSelected {
        fun onTakePicture()
        fun onUploadFile()
        fun onSkip()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutPublishCaseDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.takePictureButton.setOnClickListener {
            options.onTakePicture()
            dismiss()
        }
        binding.uploadFileButton.setOnClickListener {
            options.onUploadFile()
            dismiss()
        }
        binding.skipButton.setOnClickListener {
            options.onSkip()
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.downButton.setOnClickListener { dismiss() }
    }
}
