/*
 * Shows a five-page introduction built on the AppIntro library, then hands control to
 * MainActivity. onCreate adds the slides in display order and styles the pager, dots and buttons.
 * Pressing Skip or Done both go through startMainScreen, which opens MainActivity and closes this
 * activity.
 */
package com.zenvolor.lakshapathi.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import com.zenvolor.lakshapathi.MainActivity
import com.zenvolor.lakshapathi.R

class OnboardingActivity : AppIntro() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Slides show in the order they are added. Each has a title and description string, a
        // drawable, a white background, and black title and description text.
        addSlide(AppIntroFragment.newInstance(
            getString(R.string.step1_title),
            getString(R.string.step1_desc),
            R.drawable.logo_luck, Color.WHITE, Color.BLACK, Color.BLACK))
            addSlide(
        AppIntroFragment.newInstance(
            getString(R.string.step2_title),
            getString(R.string.step2_desc),
            R.drawable.ic_playgame, Color.WHITE, Color.BLACK, Color.BLACK))
            addSlide(AppIntroFragment.newInstance(
            getString(R.string.step3_title),
            getString(R.string.step3_desc),
            R.drawable.ic_weekly_update, Color.WHITE, Color.BLACK, Color.BLACK))
            addSlide(AppIntroFragment.newInstance(
            getString(R.string.step4_title),
            getString(R.string.step4_desc),
            R.drawable.ic_play_with_friends, Color.WHITE, Color.BLACK, Color.BLACK))
            addSlide(AppIntroFragment.newInstance(
            getString(R.string.step5_title),
            getString(R.string.step5_desc),
            R.drawable.ic_rank_and_win, Color.WHITE, Color.BLACK, Color.BLACK))




        // Depth animation plays as the pager swipes between slides.
        setTransformer(AppIntroPageTransformerType.Depth)
        // Customizing the dots for the pager
        setIndicatorColor(Color.RED, Color.BLACK)

        // Customizing the next arrow
        setNextArrowColor(Color.RED)

        // Customizing the color of the Skip button
        setColorSkipButton(Color.BLACK)

        // Customizing the color of the Done button
        setColorDoneText(Color.BLACK)
    }

    /**
     * Skip ends the same way as Done, so a user who skips reaches the same screen. super runs
     * first so the library's own handling happens before this activity finishes.
     */
    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        startMainScreen()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        startMainScreen()
    }

    /**
     * Calling finish after starting MainActivity removes onboarding from the back stack, so Back
     * on the main screen does not return here.
     */
    private fun startMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish() // Finish onboarding activity
    }
}
