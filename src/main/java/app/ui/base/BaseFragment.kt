package app.ui.base

import androidx.fragment.app.Fragment

/** The screens' fragments share this base. */
abstract class BaseFragment : Fragment(), MvpView
