/*
 * Captures a photo, a video or an audio clip as evidence for the publish flow, with camera and
 * audio modes switched by two toggle buttons that uncheck each other. CameraView callbacks in
 * cameraListener drive the recording UI. Photos and audio go straight to the preview screen, while
 * videos first go through the trimmer activity. The trimmed result then goes to the publish form
 * or back to the host activity. Recording limits come from the shared view model's config, and
 * mediaRecorder is the state shared by the start and stop audio methods.
 */
package com.ixtarel.rotafono.presentation.flow.publish.record

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentRecordBinding
import com.ixtarel.rotafono.domain.model.EvidenceType
import com.ixtarel.rotafono.presentation.flow.main.chat.attachment.ChatAttachmentActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.utils.FileManager
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import java.io.File
import java.io.IOException
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RecordFragment : Fragment(R.layout.fragment_record) {

	private lateinit var binding: FragmentRecordBinding
	private val parentViewModel: PublishViewModel by sharedViewModel()
	/**
	 * Non-null only while an audio recording is running; stopAudioRecording releases it and sets
	 * it back to null, so calling stop twice does nothing harmful.
	 */
	private var mediaRecorder: MediaRecorder? = null
	private var isCamaraOpen = false

	/**
	 * Registered in setupCameraLayout and removed in onVideoDestroy before the camera is
	 * destroyed.
	 */
	private val cameraListener = object : CameraListener() {
		override fun onPictureTaken(result: PictureResult) {
			super.onPictureTaken(result)
			// Every photo goes to the same temp file name, so an earlier file is deleted and
			// replaced by the new capture.
			val photoFile = FileManager.getInstance()
					.getTempDir(requireContext())
					.let { tempFileDir ->
						File(tempFileDir, "photo.jpg")
					}
			if (photoFile.exists()) {
				photoFile.delete()
			}
			// The callback's file is nullable, so a null path can be passed on to the preview
			// screen.
			result.toFile(photoFile) {
				findNavController().navigate(
						RecordFragmentDirections.actionNavigationRecordFragmentToPreviewMediaFragment(
								EvidenceType.IMAGE,
								it?.path
						)
				)
			}
		}

		override fun onVideoRecordingStart() {
			super.onVideoRecordingStart()
			binding.cameraLayout.apply {
				// Setting the base to now before starting makes the chronometer count from 00:00
				// for each new recording.
				recordChronometer.base = SystemClock.elapsedRealtime()
				recordChronometer.stop()
				recordChronometer.start()
				recordVideoButton.startRecording()
				recordIndicator.visibility = View.VISIBLE
				val startAnimation: Animation =
					AnimationUtils.loadAnimation(context, R.anim.blink)
				recordIndicator.startAnimation(startAnimation)
			}
		}

		override fun onVideoRecordingEnd() {
			super.onVideoRecordingEnd()
			binding.cameraLayout.apply {
				recordVideoButton.cancelRecording()
				recordChronometer.stop()
				recordIndicator.visibility = View.GONE
				recordIndicator.clearAnimation()
			}
		}

		override fun onVideoTaken(result: VideoResult) {
			super.onVideoTaken(result)
			// Activating photo or audio mode stops any running video, so a result that arrives after
			// that switch is dropped and never reaches the trimmer.
			if (binding.cameraLayout.camera.mode == Mode.PICTURE || binding.audioButton.isChecked) return
			val videoPath = result.file.path
			goToVideoTrimmer(videoPath)
			// Resetting the base here makes the chronometer show zero again once the recording has
			// been handed to the trimmer.
			val currentTime = SystemClock.elapsedRealtime()
			binding.cameraLayout.recordChronometer.base = currentTime
		}

		// Switching between video and picture disables these controls (see the radio listeners),
		// and they are enabled again only when the camera reports it is open, so a tap during the
		// switch is ignored.
		override fun onCameraOpened(options: CameraOptions) {
			super.onCameraOpened(options)
			binding.cameraLayout.apply {
				videoRadioButton.isEnabled = true
				photoRadioButton.isEnabled = true
				recordVideoButton.isEnabled = true
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding = FragmentRecordBinding.bind(view).apply {
			// Only the checked state reacts; activateCamera and activateAudio uncheck the other
			// toggle, and that unchecked callback does nothing.
			cameraButton.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) activateCamera()
			}
			audioButton.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) activateAudio()
			}
		}
		setupCameraLayout()
		setupAudioLayout()
		// Limits are stored in config as strings of seconds, e.g. "30" becomes 30000 ms. A missing
		// key or a non-numeric value throws, and the error is caught and logged, so the earlier
		// limits stay in place.
		parentViewModel.config.observe(viewLifecycleOwner) {
			try {
				val maxTimeVideo = (it["limit_seconds_record_video"] as String).toInt() * 1000
				binding.cameraLayout.camera.setVideoMaxDuration(maxTimeVideo)
				binding.cameraLayout.recordVideoButton.setRecordingDuration(maxTimeVideo)
				val maxTimeAudio = (it["limit_seconds_record_audio"] as String).toInt() * 1000
				binding.audioLayout.recordAudioButton.setRecordingDuration(maxTimeAudio)
			} catch (e: Exception) {
				Log.e(TAG, "onViewCreated: error=${e.message}")
			}
		}
	}

	override fun onResume() {
		super.onResume()
		onVideoResume()
	}

	override fun onPause() {
		onVideoPause()
		super.onPause()
	}

	override fun onDestroy() {
		onVideoDestroy()
		onAudioDestroy()
		super.onDestroy()
	}

	private fun setupCameraLayout() {
		binding.cameraLayout.apply {
			// On a device without a camera, the camera view and toggle are hidden and audio mode
			// is forced.
			if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				camera.setLifecycleOwner(viewLifecycleOwner)
				binding.cameraButton.visibility = View.VISIBLE
				activateCamera()
			} else {
				camera.visibility = View.GONE
				binding.cameraButton.visibility = View.GONE
				activateAudio()
			}

			videoRadioButton.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) {
					// Controls stay disabled until onCameraOpened turns them back on after the
					// mode change.
					videoRadioButton.isEnabled = false
					photoRadioButton.isEnabled = false
					recordVideoButton.isEnabled = false
					activateRecordVideo()
				}
			}

			photoRadioButton.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) {
					videoRadioButton.isEnabled = false
					photoRadioButton.isEnabled = false
					recordVideoButton.isEnabled = false
					activateTakePicture()
				}
			}

			flashButton.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) {
					camera.flash = Flash.TORCH
				} else {
					camera.flash = Flash.OFF
				}
			}

			// A single button handles three actions depending on mode and state: take a picture,
			// start a video or stop the running video.
			recordVideoButton.setSafeOnClickListener {
				if (camera.mode == Mode.PICTURE) {
					try {
						recordVideoButton.takePicture()
						// The isTakingPicture check avoids starting a second capture while one is
						// still being processed.
						if (!camera.isTakingPicture) {
							camera.takePicture()
						}
					} catch (e: Exception) {
						Log.e(TAG, "setupCameraLayout: takePicture error=", e)
					}
				} else if (camera.mode == Mode.VIDEO) {
					if (camera.isTakingVideo) {
						try {
							camera.stopVideo()
						} catch (e: Exception) {
							Log.e(TAG, "setupCameraLayout: stopVideo error=", e)
						}
					} else {
						try {
							// Each recording overwrites the same temp video file; the path reaches
							// the trimmer through onVideoTaken.
							val videoFile = File(
									FileManager.getInstance().getTempDir(requireContext()), "video.mp4"
							)
							camera.takeVideo(videoFile)
						} catch (e: Exception) {
							Log.e(TAG, "setupCameraLayout: takeVideo error=", e)
						}
					}
				}
			}

			camera.addCameraListener(cameraListener)
		}
	}

	private fun onVideoResume() {
		binding.cameraLayout.camera.open()
	}

	private fun onVideoPause() {
		binding.cameraLayout.camera.close()
	}

	/**
	 * Any exception during teardown is swallowed, so onDestroy always reaches the audio cleanup
	 * and super.onDestroy.
	 */
	private fun onVideoDestroy() {
		try {
			binding.cameraLayout.apply {
				camera.removeCameraListener(cameraListener)
				// An active video is stopped before destroy, and the record button and flash are
				// reset.
				if (camera.isTakingVideo) {
					camera.stopVideo()
					cancelRecordVideo()
				}
				camera.destroy()
			}
		} catch (e: Exception) {
		}
	}

	private fun activateCamera() {
		// Switches the camera to video mode first. Unchecking the audio toggle then fires its
		// listener with false, which is ignored.
		activateRecordVideo()
		binding.audioButton.isChecked = false
		binding.cameraLayout.root.visibility = View.VISIBLE
		binding.audioLayout.root.visibility = View.GONE
		stopAudioRecording()
	}

	private fun activateRecordVideo() {
		binding.cameraLayout.apply {
			camera.mode = Mode.VIDEO
			recordChronometer.visibility = View.VISIBLE
			videoRadioButton.isChecked = true
		}
	}

	private fun activateTakePicture() {
		binding.cameraLayout.apply {
			// A video stopped here still produces onVideoTaken, which drops it because the mode is
			// now PICTURE.
			if (camera.isTakingVideo) camera.stopVideo()
			camera.mode = Mode.PICTURE
			recordChronometer.visibility = View.GONE
			recordVideoButton.cancelRecording()
			cancelRecordVideo()
			stopAudioRecording()
		}
	}

	private fun cancelRecordVideo() {
		binding.cameraLayout.apply {
			// Turns the torch off whenever video recording is cancelled or the camera mode is
			// left.
			camera.flash = Flash.OFF
			recordVideoButton.cancelRecording()
		}
	}

	private fun setupAudioLayout() {
		binding.audioLayout.apply {
			// The animation's running state serves as the recording flag: the first tap starts
			// recording and the next tap stops it and opens the preview.
			recordAudioButton.setSafeOnClickListener {
				recordAudioButton.keepScreenOn = true
				val audioFile = FileManager.getInstance().getTempDir(requireContext()).let { tempFileDir ->
					File(tempFileDir, "audio.mp3")
				}
				if (!animationView.isAnimating) {
					startAudioRecording(audioFile)
				} else {
					stopAudioRecording()
					onAudioRecordingCompleted(audioFile)
				}
			}
		}
	}

	private fun onAudioDestroy() {
		stopAudioRecording()
		mediaRecorder = null
	}

	private fun activateAudio() {
		binding.cameraButton.isChecked = false
		binding.cameraLayout.root.visibility = View.GONE
		binding.audioLayout.root.visibility = View.VISIBLE
		// A video stopped here is dropped in onVideoTaken, because the audio toggle is already
		// checked.
		if (binding.cameraLayout.camera.isTakingVideo) binding.cameraLayout.camera.stopVideo()
		cancelRecordVideo()
	}

	fun startAudioRecording(file: File) {
		// MediaRecorder needs the source set before the output format and the format before the
		// encoder. All of these must come before prepare and start.
		mediaRecorder = MediaRecorder().apply {
			setAudioSource(MediaRecorder.AudioSource.MIC)
			setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
			setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
			// Reaching the max duration ends the recording the same way a manual stop does, then
			// opens the preview.
			setOnInfoListener { _, what, _ ->
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					stopAudioRecording()
					onAudioRecordingCompleted(file)
				}
			}
			setOutputFile(file.absolutePath)
			// The max duration is applied only if config has already loaded; otherwise the
			// recording has no limit.
			parentViewModel.config.value?.let {
				try {
					setMaxDuration((it["limit_seconds_record_audio"] as String).toInt() * 1000)
				} catch (e: Exception) {
					Log.e(TAG, "startAudioRecording: error=${e.message}")
				}
			}
			try {
				prepare()
			} catch (e: IOException) {
				Log.e(TAG, "error= ${e.message}")
				release()
				// This return leaves startAudioRecording itself, so mediaRecorder is not assigned
				// and the UI does not switch to the recording state.
				return
			}
			start()
		}
		binding.audioLayout.apply {
			stopLineView.visibility = View.GONE
			animationView.playAnimation()
			animationView.visibility = View.VISIBLE
			recordChronometer.base = SystemClock.elapsedRealtime()
			recordChronometer.stop()
			recordChronometer.start()

			val startAnimation: Animation =
					AnimationUtils.loadAnimation(context, R.anim.blink)
			recordIndicator.visibility = View.VISIBLE
			recordIndicator.startAnimation(startAnimation)
			recordAudioButton.startRecording()
		}
	}

	/**
	 * Can be called when nothing is recording: the recorder steps are skipped and only the UI is
	 * reset to idle.
	 */
	fun stopAudioRecording() {
		mediaRecorder?.apply {
			// stop() throws when no data was captured yet, e.g. a stop right after the start.
			try {
				stop()
			} catch (e: RuntimeException) {
				Log.e(TAG, "stopAudioRecording: error=${e.message}")
			}
			release()
		}
		mediaRecorder = null
		binding.audioLayout.apply {
			recordAudioButton.keepScreenOn = false
			stopLineView.visibility = View.VISIBLE
			animationView.pauseAnimation()
			animationView.visibility = View.GONE
			recordChronometer.stop()

			recordIndicator.visibility = View.GONE
			recordIndicator.clearAnimation()
			recordAudioButton.cancelRecording()
		}
	}

	/**
	 * Passes the clip to the preview screen as AUDIO evidence, using the same action as photos.
	 */
	fun onAudioRecordingCompleted(file: File) {
		findNavController().navigate(
				RecordFragmentDirections.actionNavigationRecordFragmentToPreviewMediaFragment(
						EvidenceType.AUDIO,
						file.path
				)
		)
	}

	/**
	 * Registered as a property initialiser, so it exists before the fragment is created, as
	 * registerForActivityResult requires. The trimmer returns its output paths as a string array
	 * under "paths".
	 */
	private val resultLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				val croppedVideos = result.data?.getStringArrayExtra("paths")
				if (!croppedVideos.isNullOrEmpty()) {
					parentViewModel.setTrimmedVideos(croppedVideos.toList())
					// The host activity decides what happens next: in the publish flow the trimmed
					// videos go to the form; in chat attachment only the first path is handed
					// back.
					if (activity is PublishActivity) {
						findNavController().navigate(R.id.publishFormFragment)
					} else if (activity is ChatAttachmentActivity) {
						getResult(croppedVideos[0])
					}
				}
			}
		}

	private fun goToVideoTrimmer(path: String) {
		val intent = Intent(activity, VideoTrimmerActivity::class.java)
		// The trimmer receives a one-element array of paths under the "VIDEO_PATHS" key.
		val videoPaths = arrayOf(path)
		intent.putExtra("VIDEO_PATHS", videoPaths)
		resultLauncher.launch(intent)
	}

	private fun getResult(path: String) {
		// Returns the single path to whoever started the host activity with RESULT_OK, then closes
		// it.
		activity?.runOnUiThread {
			val returnIntent = Intent()
			returnIntent.putExtra("paths", arrayOf(path))
			activity?.setResult(Activity.RESULT_OK, returnIntent)
			activity?.finish()
		}
	}

	companion object {

		/**
		 * Inside the companion object, this refers to the companion itself, so simpleName gives
		 * "Companion".
		 */
		internal val TAG = this::class.java.simpleName
	}
}
