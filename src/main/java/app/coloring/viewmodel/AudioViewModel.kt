/*
 * Manages the coloring screen's tap sounds, background music and a few persisted toggles, and
 * forwards screen analytics. Tap sounds go through one SoundPool: playSound loads the chosen
 * asset, and the load listener plays it once as a preview and sets soundLoaded, after which
 * playTick and playBomb can fire. Music goes through a single MediaPlayer, created only when
 * needed, that playMusic resets and prepares, fading the volume in from 0 to 99 with a
 * ValueAnimator. fadeOutMusic ramps from the last recorded level down to 0 and then releases the
 * player. Selections and toggles are written to the default SharedPreferences so loadSelections
 * can replay them, and the two stopped flags combine into audioIdle.
 */
package app.coloring.viewmodel

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.coloring.analytics.ColoringScreenActionEvent
import app.coloring.analytics.CommonUtils
import app.coloring.analytics.ColoringScreenCloseEvent
import app.coloring.analytics.ColoringScreenOpenEvent
import app.coloring.analytics.MusicStateEvent
import app.coloring.analytics.OnboardingCloseEvent
import app.lib.analytics.event.AnalyticsEvent
import app.template.model.BaseProject
import app.template.model.MusicModel
import app.template.model.ProjectType
import app.template.model.SoundModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renlenex.coloring.ColoringApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.math.log

class AudioViewModel(application: Application) : BillingViewModel(application) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication())
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Last level set by a volume animator on a 0 to 99 scale. It starts at the fade-in's top value
     * and is where fadeOutMusic begins ramping down.
     */
    private var musicVolumeLevel = 99
    val errors: LiveData<Throwable> = MutableLiveData()
    /**
     * Left and right gain for the selected tap sound. playSound takes it from SoundModel.volume,
     * and both the preview and playTick use it.
     */
    var volume = 1.0f
    private val filledItems = MutableLiveData<Int>()
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()
    /**
     * Allows at most two streams. The load listener plays only a sample whose id matches the
     * current soundId, so the bomb sample finishing its load triggers no preview. Status 0 means
     * the load succeeded.
     */
    private val soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(2).build().apply {
        // Plays the selected sound once as a preview as soon as it has been loaded
        setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) {
                if (soundId == sampleId) {
                    pool.play(sampleId, volume, volume, 1, 0, 1f)
                    soundLoaded = true
                }
            }
        }
    }

    /**
     * Entries with an empty url, here magical, are read from the app assets and are already marked
     * downloaded. The others must first be fetched into files/music/<name>.
     */
    val musicList = listOf(
        MusicModel("magical", "#20d2b2", "#92bcfe", false, true, "", ""),
        MusicModel("guitar", "#8c5ede", "#65d4fe", false, false, "https://cdn.example/guitar.mp3", ""),
        MusicModel("rising", "#9a99fe", "#f375fd", true, false, "https://cdn.example/rising.mp3", "")

    )

    /**
     * The last float is the playback gain. off is a sentinel that playSound treats as no sound,
     * and entries passing mp3 select that extension for the asset path.
     */
    val soundList = listOf(
        SoundModel("off", "#b7b7c8", "#d1d1dd", false, 0f),
        SoundModel("flip", "#FE7573", "#FDD580", false, 0.1f),
        SoundModel("tweet", "#FF80C2", "#FFDAEA", false, 0.2f),
        SoundModel("knock", "#9286FC", "#80DAFA", false, 0.1f),
        SoundModel("pop", "#6CDAD4", "#A6FEB8", false, 0.1f),
        SoundModel("yoink", "#F685FF", "#A3A2FC", false, 0.1f, "mp3"),
        SoundModel("drop", "#FA62A4", "#FDC27D", false, 0.2f, "mp3"),
        SoundModel("bloop", "#BC71DB", "#79D4EC", false, 0.2f, "mp3")
    )

    /**
     * Positions of music entries whose download has been started. onMusicClick uses it to ignore
     * repeat taps on the same entry.
     */
    val selectedSounds = mutableSetOf<Int>()
    /**
     * Per-position download progress. Each update builds a new HashMap so that observers receive a
     * changed value.
     */
    val volumeMap = MediatorLiveData<HashMap<Int, Float>>().apply {
        value = HashMap()
    }

    val vibrationEnabled = MutableLiveData<Boolean>().apply {
        value = preferences.getBoolean("vibrationEnabled", false)
    }
    val singleFingerEnabled = MutableLiveData<Boolean>().apply {
        value = preferences.getBoolean("singleFingerEnabled", true)
    }
    val audioIdle = MutableLiveData<Boolean>().apply {
        value = false
    }
    val darkModeEnabled = MutableLiveData<Boolean>().apply {
        value = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
    }
    private var paywallShown = false

    private var musicStopped = true
    private var soundStopped = true

    /**
     * Defaults to 100 when nothing is stored, and the init block posts it to filledItems.
     */
    var filledItemsCount = preferences.getInt("filledItemsCount", 100)

    /**
     * Loaded once at construction, and 0 when the asset cannot be opened.
     */
    private val bombSoundId = getApplication<Application>().assets?.openFd("music/sound-files/bomb_sound.mp3")?.use { soundPool.load(it, 2) } ?: 0

    var selectedMusic: MusicModel? = null
    var selectedSound: SoundModel? = null
    private var mediaPlayer: MediaPlayer? = null
    private var fadeInAnimator: ValueAnimator? = null
    private var fadeOutAnimator: ValueAnimator? = null
    /**
     * SoundPool sample id for the selected tap sound. It is 0 when nothing is loaded.
     */
    private var soundId = 0
    /**
     * Only the load listener sets this, once the current sample is ready, and playSound clears it.
     * It gates both playTick and playBomb.
     */
    private var soundLoaded = false
    /**
     * Cycles through 0 to 4 in playTick and is passed as the stream priority.
     */
    var streamIndex = 0
    /**
     * If this is true when the player finishes preparing, the fade-in starts the track, pauses it
     * at once and clears the flag.
     */
    var isPaused = false
    var isLocked = false

    val filledItemsLiveData get() = filledItems

    init {
        filledItems.postValue(filledItemsCount)
        updateDownloadedMusicFiles()
        trackScreen("coloring")
    }

    /**
     * A remote track whose folder files/music/<name> already exists is marked downloaded, and its
     * localPath points at that folder so playMusic reads it from disk. Bundled tracks with an
     * empty url are left untouched.
     */
    private fun updateDownloadedMusicFiles() {
        musicList.forEach { model ->
            val directory = File(File(getApplication<Application>().filesDir, "music"), model.name)
            if (model.url.isNotEmpty()) {
                if (directory.exists()) {
                    model.localPath = directory.path
                    model.isDownloaded = true
                }
            }
        }
    }

    fun getColoringEnabledLiveData() = (getApplication() as ColoringApplication).coloringEnabledLiveData()

    fun setColoringCount(count: Int) {
        (getApplication() as ColoringApplication).setColoringCount(count)
    }

    /**
     * Replays the stored choices, defaulting to yoink and magical. A stored name that matches no
     * entry gives null, which stops that channel.
     */
    fun loadSelections() {
        playSound(soundList.find { it.name == preferences.getString("selected_sound", "yoink") })
        playMusic(musicList.find { it.name == preferences.getString("selected_music_2", "magical") })

    }

    /**
     * Tapping a downloaded track that is already selected plays a copy with an empty name.
     * playMusic treats that as stop, so a second tap turns music off and stores an empty
     * selection. A track that is not yet downloaded starts a download on the IO dispatcher, and
     * its progress flows through a per-tap LiveData into volumeMap.
     */
    fun onMusicClick(position: Int) {
        val model = musicList[position]
        if (model.isDownloaded) {
            if (selectedMusic == model) {
                playMusic(model.copy("", model.gradientStart, model.gradientEnd, false, model.isDownloaded, model.url, model.localPath))
            } else {
                playMusic(model)
            }
        } else {
            if (selectedSounds.contains(position)) {
                return
            }
            selectedSounds.add(position)
            val downloadStateLiveData = MutableLiveData<Pair<Int, Float>>()
            downloadStateLiveData.value = Pair(position, 0f)
            volumeMap.addSource(downloadStateLiveData) { (p, v) ->
                volumeMap.value = HashMap(volumeMap.value.orEmpty()).apply {
                    put(p, v)
                }
            }
            viewModelScope.launch(Dispatchers.IO) { downloadMusicFile(model, downloadStateLiveData, position) }
        }
    }

    /**
     * commit writes synchronously, unlike the apply used for the sound and music selections.
     */
    fun setSingleFingerMode(enabled: Boolean) {
        singleFingerEnabled.value = enabled
        with(preferences.edit()) {
            putBoolean("singleFingerEnabled", enabled)
            commit()
        }
        logScreenAction("single_finger_mode", mapOf("activate" to enabled))
    }

    /**
     * An empty music name and the off sound are sent as null, so the event carries only real
     * selections.
     */
    fun trackScreen(screenName: String) {
        appSettings.sendNonCancelableAnalyticsEvent(
            MusicStateEvent(
                screenName,
                selectedMusic?.name?.takeIf { it != "" },
                selectedSound?.name?.takeIf { it != "off" },
                vibrationEnabled.value
            ), viewModelScope
        )
    }

    fun onSoundSelected(model: SoundModel?) {
        playSound(model)
    }

    /**
     * The previous sample is stopped and unloaded before the new one loads, so only one tap sound
     * is held at a time. Playback waits for the load listener, and until it fires soundLoaded
     * stays false and ticks are dropped.
     */
    fun playSound(model: SoundModel?) {
        selectedSound = model
        with(preferences.edit()) {
            putString("selected_sound", model?.name ?: "off")
            apply()
        }
        soundPool.stop(soundId)
        soundPool.unload(soundId)
        soundLoaded = false
        if (model != null && model.name != "off") {
            volume = model.volume
            // True here means a sound is selected, while the off branch passes false. audioIdle
            // turns true only once both music and sound have been set to false.
            setSoundStopped(true)
            val assets = getApplication<Application>().assets
            // A missing asset leaves soundId at 0, so no loaded sample matches it and soundLoaded
            // stays false.
            soundId = assets?.openFd("music/sound-files/${model.name}.${model.format}")?.use { soundPool.load(it, 1) } ?: 0
        } else {
            setSoundStopped(false)
        }
    }


    /**
     * Any running fade is cancelled first. The fade-out's listeners are removed before the cancel
     * because Animator.cancel also calls onAnimationEnd, which would release the player that is
     * being reused here.
     */
    fun playMusic(model: MusicModel?) {
        fadeInAnimator?.cancel()
        fadeOutAnimator?.removeAllListeners()
        fadeOutAnimator?.cancel()
        // Only a non-empty, downloaded track plays. Anything else, including null or the
        // empty-name copy from onMusicClick, resets the player and marks music off.
        if (model != null && model.name.isNotEmpty() && model.isDownloaded) {
            setMusicStopped(true)

            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            mediaPlayer?.reset()
            // Downloaded tracks play from their file path, and bundled ones from
            // music/music-files/<name>.mp3 in the assets.
            if (model.localPath.isNotEmpty()) {
                mediaPlayer?.setDataSource(model.localPath)
            } else {
                getApplication<Application>().assets?.openFd("music/music-files/${model.name}.mp3")?.use { afd ->
                    mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                }
            }

            mediaPlayer?.setOnPreparedListener {
                // On API 23 to 25 an initial gain is derived from the last animator level, using a
                // log whose base is the stream's max volume, and is then clamped to 0..1. A
                // negative log argument yields NaN, which the clamp turns into 0.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26) {
                    val maxMediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    var valueF = 1f - (log(maxMediaVolume - 1 - musicVolumeLevel.toDouble(), maxMediaVolume.toDouble()).toFloat())
                    if (valueF.isNaN() || valueF <= 0f) {
                        valueF = 0f
                    } else if (valueF >= 1f) {
                        valueF = 1f
                    }
                    mediaPlayer?.setVolume(valueF, valueF);
                }
                // The fade from 0 to 99 over 1500 ms starts together with playback, so each
                // animator step raises the gain through createVolumeAnimator.
                fadeInAnimator = createVolumeAnimator(0, 99, 1500).apply {
                    mediaPlayer?.start()
                    if (this@AudioViewModel.isPaused) {
                        this@AudioViewModel.isPaused = false
                        mediaPlayer?.pause()
                    }
                    start()
                }
            }
            // prepareAsync throws IllegalStateException when the player's state does not allow it.
            // The exception is reported to Crashlytics and no playback starts.
            try {
                mediaPlayer?.prepareAsync()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            setMusicStopped(false)
            mediaPlayer?.reset()
        }
        // The selection is stored even when playback stops, so the empty-name copy is saved as no
        // music.
        selectedMusic = model
        with(preferences.edit()) {
            putString("selected_music_2", model?.name ?: "")
            apply()
        }
    }

    /**
     * Repeated integer values within one animation are skipped, so setVolume runs only on a
     * change. Each new level is mapped through CommonUtils.logarithmicScale for the gain and saved
     * in musicVolumeLevel, which lets a later fade-out start where a fade-in stopped. For example,
     * cancelling a fade-in at 40 makes fadeOutMusic ramp from 40 to 0.
     */
    private fun createVolumeAnimator(from: Int, to: Int, duration: Long): ValueAnimator {
        var lastVolume = -1
        return ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                val volume = animatedValue as Int
                if (volume == lastVolume) {
                    return@addUpdateListener
                }
                lastVolume = volume
                val valueF = CommonUtils.logarithmicScale(lastVolume.toFloat())
                mediaPlayer?.setVolume(valueF, valueF)
                musicVolumeLevel = lastVolume
            }
            setDuration(duration)
        }
    }

    /**
     * audioIdle is recomputed from both flags on every call, and it is true only when the music
     * and sound flags are both false.
     */
    fun setSoundStopped(selected: Boolean) {
        soundStopped = selected
        audioIdle.value = !musicStopped && !soundStopped
    }

    fun setMusicStopped(selected: Boolean) {
        musicStopped = selected
        audioIdle.value = !musicStopped && !soundStopped
    }

    /** Applies and keeps the night mode: 2 dark, 1 light, -1 as the system says. */
    fun setNightMode(mode: Int) {
        (getApplication() as ColoringApplication).setUiMode(mode)
        // Only MODE_NIGHT_YES counts as dark, so following the system reports false whatever the
        // system theme is.
        darkModeEnabled.value = mode == AppCompatDelegate.MODE_NIGHT_YES
    }

    /** Whether the music sheet shows its paywall strip. */
    fun isPaywallShown() = paywallShown

    /**
     * Stores the flag that isPaywallShown returns.
     */
    fun setPanelVisible(visible: Boolean) {
        paywallShown = visible
    }

    fun setVibration(enabled: Boolean) {
        vibrationEnabled.value = enabled
        with(preferences.edit()) {
            putBoolean("vibrationEnabled", enabled)
            commit()
        }
    }

    /**
     * Bundles the session figures with the current screen, the single-finger setting, the purchase
     * source and the coloring state into one event, sent in viewModelScope.
     */
    fun logScreenClose(timeSeconds: Int, colorsUsed: Int, size: Int, shares: Int, editActions: Int, tooltip: Boolean, isSubscriptionPurchased: Boolean, totalTime: Long) {
        appSettings.sendNonCancelableAnalyticsEvent(
            ColoringScreenCloseEvent(
                timeSeconds,
                colorsUsed,
                size,
                shares,
                editActions,
                totalTime,
                getCurrentScreen(),
                tooltip,
                isSubscriptionPurchased,
                singleFingerEnabled.value,
                purchaseSource,
                isColoringEnabled()
            ),
            viewModelScope
        )
    }

    /**
     * Sends the opening figures together with the selected plan id, the subscription state and
     * whether coloring is enabled.
     */
    fun logScreenOpen(purchasedLaunches: Int, size: Int, colorsUsed: Int, subscriptionLaunches: Int, groupId: String, sourceScreen: String?, shares: Int, tooltipShown: Boolean) {
        appSettings.sendNonCancelableAnalyticsEvent(
            ColoringScreenOpenEvent(
                getSelectedPlanId(),
                purchasedLaunches,
                size,
                colorsUsed,
                subscriptionLaunches,
                groupId,
                sourceScreen,
                shares,
                isSubscriptionPurchased,
                tooltipShown,
                isColoringEnabled()
            ),
            viewModelScope
        )
    }

    fun logOnboardingClose(colorsUsed: Int, source: String) {
        appSettings.sendNonCancelableAnalyticsEvent(OnboardingCloseEvent("done", colorsUsed, source), viewModelScope)
    }

    fun trackEvent(event: AnalyticsEvent) {
        appSettings.sendNonCancelableAnalyticsEvent(event, viewModelScope)
    }

    fun logScreenAction(action: String, details: Map<String, Boolean>? = null) {
        appSettings.sendNonCancelableAnalyticsEvent(ColoringScreenActionEvent(action, details), viewModelScope)
    }

    /**
     * Ramps from the last recorded level to 0 over 1500 ms, then releases the player and clears it
     * so the next playMusic builds a new one. A playMusic call during the fade removes this
     * listener first, which keeps the player alive.
     */
    fun fadeOutMusic() {
        fadeInAnimator?.cancel()
        fadeOutAnimator?.removeAllListeners()
        fadeOutAnimator?.cancel()
        fadeOutAnimator = createVolumeAnimator(musicVolumeLevel, 0, 1500).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mediaPlayer?.release()
                    mediaPlayer = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        fadeOutAnimator?.start()
    }

    override fun onCleared() {
        super.onCleared()
        soundPool.release()
    }

    /**
     * Does nothing until the selected sample has loaded. The priority walks 0, 1, 2, 3, 4 and then
     * wraps: after playing at 4 the index becomes 5, and the next call resets it to 0 before
     * playing.
     */
    fun playTick() {
        if (soundLoaded) {
            if (streamIndex > 4) {
                streamIndex = 0
            }
            soundPool.play(soundId, volume, volume, streamIndex, 0, 1f)
            streamIndex += 1
        }
    }

    /**
     * Plays at full gain and priority 5, above any tick, but only once the selected tap sound has
     * loaded.
     */
    fun playBomb() {
        if (soundLoaded) {
            soundPool.play(bombSoundId, 1f, 1f, 5, 0, 1f)
        }
    }

    /**
     * Each project kind is handed to its update helper on the IO dispatcher, and the name is read
     * on the calling thread before launching. Other types are ignored.
     */
    fun openProject(project: BaseProject, isRecent: Boolean, isMy: Boolean, order: Long, eventOrderNum: String) {
        when (project.type) {
            ProjectType.TEMPLATE -> {
                val name = project.name
                viewModelScope.launch(Dispatchers.IO) { updateTemplate(isRecent, order, name, isMy) }
            }
            ProjectType.STORY_TEMPLATE -> {
                val name = project.name
                viewModelScope.launch(Dispatchers.IO) { updateStoryTemplate(isRecent, isMy, name, eventOrderNum) }
            }
            ProjectType.PHOTO, ProjectType.CAMERA, ProjectType.DRAWING -> {
                val name = project.name
                viewModelScope.launch(Dispatchers.IO) { updateUserProject(order, name) }
            }
            else -> {
            }
        }
    }
}
