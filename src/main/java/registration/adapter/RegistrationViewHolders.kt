package registration.adapter

import android.os.CountDownTimer
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.ConstraintRowBinding
import app.binding.InputRowBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.ProgressBinding
import app.binding.RecyclerListBinding
import app.binding.TextInputBinding
import app.binding.TitleRowBinding

/** Holders of RegistrationAdapter's rows, one per row layout. */
class TitleViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root) {
    // Ticks the OTP resend countdown shown in this row
    var countDownTimer: CountDownTimer? = null
}

class TextFieldViewHolder(val adapter: RegistrationAdapter, val binding: InputRowBinding) : RecyclerView.ViewHolder(binding.root) {
    var textWatcher: TextWatcher? = null
}

class SelectableFieldViewHolder(val adapter: RegistrationAdapter, val binding: InputRowBinding) : RecyclerView.ViewHolder(binding.root) {
    var textWatcher: TextWatcher? = null
}

class ButtonViewHolder(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)

class TitleDescImageViewHolder(val binding: ConstraintRowBinding) : RecyclerView.ViewHolder(binding.root)

class ServiceSelectViewHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root)

class ConfirmIndexSource(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root)

class MenuIndexSource(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)

class PhoneNumberViewHolder(val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)

class OtpViewHolder(val binding: TextInputBinding) : RecyclerView.ViewHolder(binding.root)

class ImageUploadViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

class PhoneNumberWithFlagViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

class ToggleIndexSource(val binding: TextInputBinding) : RecyclerView.ViewHolder(binding.root)

class ItemRecyclerViewHolder(val adapter: RegistrationAdapter, val binding: ProgressBinding) : RecyclerView.ViewHolder(binding.root) {
    // Horizontal scroll position of the inner list, kept across rebinds
    var horizontalScrollOffset: Int = 0
}

class VerifyEmailViewHolder(val adapter: RegistrationAdapter, val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

class AgreeTermsViewHolder(val adapter: RegistrationAdapter, val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)
