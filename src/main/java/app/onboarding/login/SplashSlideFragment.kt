/*
 * Shows one onboarding slide: newInstance stores the position in the arguments, onCreate reads it
 * back, and onViewCreated picks the image, title and subtitle at that index. A welcome line is
 * placed before the title array, so titles line up with the images while subtitles come from their
 * own array unchanged.
 */
package app.onboarding.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SplashRevampBinding
import co.bran.gcce.R

class SplashSlideFragment : Fragment() {
    private var position = 0

    private var _binding: SplashRevampBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: SplashRevampBinding
        get() = _binding!!

    companion object {

        fun newInstance(position: Int): SplashSlideFragment {
            return SplashSlideFragment().apply {
                arguments = Bundle().apply { putInt("position", position) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SplashRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val images = arrayListOf(
            R.mipmap.ic_launcher,
            R.drawable.ic_structured_content,
            R.drawable.ic_splash_communication,
        )

        val texts = ArrayList(resources.getStringArray(R.array.splash_revamp_text).asList())
        // With the welcome line first, position 1 shows ic_structured_content with the first entry
        // of splash_revamp_text; the three images allow positions 0 to 2.
        texts.add(0, String.format(getString(R.string.welcome_to), getString(R.string.app_name)))

        val subtexts = ArrayList(resources.getStringArray(R.array.splash_revamp_sub_text).asList())

        binding.splashImage.setImageResource(images[position])
        binding.titleText.setText(texts[position])
        binding.subtitleText.setText(subtexts[position])
    }
}
