/*
 * Shows a three-page onboarding pager whose dot indicators and button label follow the current
 * page. Pressing the button moves to the next page or, on the last page, records anonymous login
 * in preferences and goes to the main screen. onViewCreated builds the pager before it attaches
 * the button listener, so pagerAdapter is already set when a press reads its count. The page
 * listener writes positionSelected and the button reads it.
 */
package com.ixtarel.rotafono.presentation.flow.auth.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.data.storage.UserPreferences
import com.ixtarel.rotafono.databinding.FragmentOnBoardingBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthFragment
import com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages.OnBoard1Fragment
import com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages.OnBoard2Fragment
import com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages.OnBoard3Fragment
import com.ixtarel.rotafono.presentation.utils.autoCleared
import org.koin.android.ext.android.inject

class OnBoardingFragment: AuthFragment(R.layout.fragment_on_boarding){

    private var binding by autoCleared<FragmentOnBoardingBinding>()
    private val preferences: UserPreferences by inject()
    /**
     * Stays -1 until the first onPageScrolled callback, and the button ignores presses while it is
     * -1.
     */
    private var positionSelected = -1
    private lateinit var pagerAdapter: PagerAdapterFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOnBoardingBinding.bind(view)

        setupViewPager()

        binding.nextButton.text = getString(R.string.next)
        binding.nextButton.setOnClickListener {
            // With 3 pages, positions 0 and 1 move forward and position 2 calls onSkip.
            if (positionSelected >= 0 && positionSelected < pagerAdapter.count) {
                if (positionSelected != pagerAdapter.count - 1) {
                    binding.viewPager.setCurrentItem(positionSelected + 1,true)
                } else {
                   onSkip()
                }
            }
        }
    }


    private fun onSkip(){
        preferences.setAnonymousLogin()
        // The ?. call skips navigation when authActivity is null, but by then the preference has
        // already been saved.
        authActivity?.navigateToMainScreen()
    }

    private fun setupViewPager(){
        pagerAdapter = PagerAdapterFragment(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            // Each scroll callback turns all three dots gray and then turns the dot at position
            // green, so exactly one dot is green for positions 0 to 2.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                positionSelected = position
                binding.indicator1.setBackgroundResource(R.drawable.shape_circle_gray)
                binding.indicator2.setBackgroundResource(R.drawable.shape_circle_gray)
                binding.indicator3.setBackgroundResource(R.drawable.shape_circle_gray)

                when (position) {
                    0 -> { binding.indicator1.setBackgroundResource(R.drawable.shape_circle_green) }

                    1 -> { binding.indicator2.setBackgroundResource(R.drawable.shape_circle_green) }


                    2 -> { binding.indicator3.setBackgroundResource(R.drawable.shape_circle_green) }

                }
            }

            override fun onPageSelected(position: Int) {
                // The label reads skip only on the last page, the same page where a press goes to
                // onSkip.
                if (position == pagerAdapter.count - 1) {
                    binding.nextButton.text = getString(R.string.skip)
                } else {
                    binding.nextButton.text = getString(R.string.next)
                }
            }
        })
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state;
     * getItem returns the first page for any position outside 0 to 2.
     */
    class PagerAdapterFragment(fm: FragmentManager): FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

        override fun getItem(position: Int): Fragment {
            return when(position){
                0 -> OnBoard1Fragment.newInstance()
                1 -> OnBoard2Fragment.newInstance()
                2 -> OnBoard3Fragment.newInstance()
                else -> OnBoard1Fragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

}
