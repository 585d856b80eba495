/*
 * Gives RecyclerView's DiffUtil the item identity and content checks for many different lists,
 * with the integer kind given at construction choosing which list's rules apply. areItemsTheSame
 * decides whether two entries are the same row. For lists whose base type has several row
 * subtypes, it first requires both entries to share a subtype and then usually compares an id.
 * areContentsTheSame casts both entries to the kind's base type and relies on that model's equals.
 * DiffUtil only asks about contents for pairs already judged the same item. Each kind is tied to
 * one model type, because every branch uses unchecked casts.
 */
package app.diff

import app.ui.components.TapHereToAddItemModel
import app.ui.components.TextViewModel
import app.profile.items.ProfileItemsUIModel.ProfileImgNameUIModel
import app.profile.items.ProfileItemsUIModel.MyAccountItemViewModel
import app.profile.items.ProfileItemsUIModel.ProfileRatingReviewUIModel
import app.profile.items.ProfileItemsUIModel.ProfileRideRateUIModel
import app.profile.items.ProfileItemsUIModel.CommonTextViewUIModel as SectionHeaderItem
import app.profile.items.ProfileItemsUIModel
import app.ui.components.VehicleItemModel
import app.ui.components.ListItemModel
import app.assigned.TitleItem
import app.assigned.AssignedListItem
import app.assigned.WishListItem
import app.registration.models.*
import app.ride.request.RideRequestUIModel
import app.safety.ui.SafetyBannerUIModel
import app.safety.ui.SafetyCommonTextUIModel
import app.safety.ui.SafetyOptionsUIModel
import app.safety.ui.SafetyUIModel
import app.ui.adapter2.PermissionUIModel
import app.ui.adapter2.PermissionModel
import app.ui.adapter2.PermissionTextModel
import app.ui.incentive.IconWithTitleModel
import app.ui.incentive.IncentiveInfoModel
import app.ui.incentive.IncentiveModel
import app.ui.incentive.IncentiveTopUIModel
import app.ui.incentive.IncentiveTotalAmountModel
import app.ui.model.BottomSheetItemUiModel
import app.ui.model.CommonTextViewUIModel
import app.ui.model.TitleDescIconUIModel
import app.ui.model.ToolTipCommonTextModel
import app.ui.model.TrustedContactSelectModel
import app.ui.model.UserSelectModel
import app.ui3.ButtonModel
import app.ui3.CommonTextModel
import app.ui3.SelectPaymentType
import app.ui3.SelectPaymentUIModel
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import com.talrador.baseapp.View.model.BannerItemModel
import com.talrador.baseapp.View.model.ProfileItemModel
import com.talrador.baseapp.View.model.Rewards.RewardsDetailItemModel
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import com.talrador.baseapp.View.model.SensitivePermissionModel
import com.talrador.baseapp.View.model.WalkThroughModel
import app.contact.model.TrustedContactUIModel.TrustedContactItemModel
import app.contact.model.TrustedContactUIModel.TrustedContactTextModel
import app.contact.model.TrustedContactUIModel.TrustedContactTitleDescIconModel
import app.contact.model.TrustedContactUIModel.TrustedContactDividerModel
import app.contact.model.TrustedContactUIModel
import androidx.recyclerview.widget.DiffUtil

// kind selects which list's item types this callback compares
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Every branch casts both arguments with as, so an entry of the wrong type for the kind throws
     * ClassCastException. Any kind outside 0 to 28, including a negative one, falls through to the
     * UserSelectModel rule. A false result makes DiffUtil treat the old and new entries as a
     * removal plus an insertion instead of an in-place change.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (kind) {
        // The bare cast of newItem on the next line smart-casts it, so the is checks below can
        // read subtype fields. When the subtypes differ the result is false: an old
        // DateTextUIModel with id 5 and a new OpportunitiesItemUIModel with id 5 fail both tests.
        0 -> {
            (oldItem as OpportunitiesUIModel).let { old ->
                newItem as OpportunitiesUIModel
                if (old is DateTextUIModel && newItem is DateTextUIModel) {
                    old.id == newItem.id
                } else old is OpportunitiesItemUIModel && newItem is OpportunitiesItemUIModel && old.id == newItem.id
            }
        }

        // Identity rests on rideId alone, so any other field that changes is handled by the
        // content check.
        1 -> {
            (oldItem as RideRequestUIModel).rideId == (newItem as RideRequestUIModel).rideId
        }

        2 -> {
            (oldItem as InviteEarnHistoryListModel).inviteId == (newItem as InviteEarnHistoryListModel).inviteId
        }

        // A PermissionTextModel and a PermissionModel with equal ids are never the same row,
        // because each subtype is matched only against itself.
        3 -> {
            (oldItem as PermissionUIModel).let { old ->
                newItem as PermissionUIModel
                if (old is PermissionTextModel && newItem is PermissionTextModel)
                    old.id == newItem.id
                else old is PermissionModel && newItem is PermissionModel && old.id == newItem.id
            }
        }

        // A ListItemModel subtype without a branch here never matches itself, so its rows are
        // always removed and reinserted.
        4 -> {
            (oldItem as ListItemModel).let { old ->
                newItem as ListItemModel
                if (old is TextViewModel && newItem is TextViewModel)
                    old.id == newItem.id
                else if (old is VehicleItemModel && newItem is VehicleItemModel) old.vehicleId == newItem.vehicleId && old.vehicleItemStatus == newItem.vehicleItemStatus
                else old is TapHereToAddItemModel && newItem is TapHereToAddItemModel && old.id == newItem.id
            }
        }

        // Any subtype of ProfileItemsUIModel not named below returns false, even when compared
        // with itself.
        5 -> {
            (oldItem as ProfileItemsUIModel).let { old ->
                newItem as ProfileItemsUIModel
                if (old is ProfileImgNameUIModel && newItem is ProfileImgNameUIModel)
                    old.id == newItem.id
                else if (old is ProfileRatingReviewUIModel && newItem is ProfileRatingReviewUIModel)
                    // Any two ProfileRatingReviewUIModel entries count as the same row whatever
                    // their fields, so a change to their data shows as an update through
                    // areContentsTheSame.
                    true
                else if (old is SectionHeaderItem && newItem is SectionHeaderItem)
                    // SectionHeaderItem is an import alias for
                    // ProfileItemsUIModel.CommonTextViewUIModel. It is a different type from the
                    // CommonTextViewUIModel matched in kind 26.
                    old.id == newItem.id
                else if (old is MyAccountItemViewModel && newItem is MyAccountItemViewModel)
                    old.id == newItem.id
                else old is ProfileRideRateUIModel && newItem is ProfileRideRateUIModel
            }
        }

        // PdfImageModel has a single type, so only the id is compared.
        6 -> {
            (oldItem as PdfImageModel).id == (newItem as PdfImageModel).id
        }

        // This list has fifteen subtypes, each matched only against itself. A new subtype needs
        // its own branch, or its rows will never be seen as the same.
        7 -> {
            (oldItem as RegistrationAdapterUIModel).let { old ->
                newItem as RegistrationAdapterUIModel
                if (old is RegistrationTextModel && newItem is RegistrationTextModel)
                    old.id == newItem.id
                else if (old is RegistrationTextFieldModel && newItem is RegistrationTextFieldModel)
                    old.id == newItem.id
                else if (old is RegistrationButtonModel && newItem is RegistrationButtonModel)
                    old.id == newItem.id
                else if (old is TitleDescImageModel && newItem is TitleDescImageModel)
                    old.id == newItem.id
                else if (old is ServiceSelectUIModel && newItem is ServiceSelectUIModel)
                    // Selection is part of the identity of a service row. Toggling
                    // isServiceSelected therefore makes DiffUtil remove and reinsert that row.
                    old.serviceId == newItem.serviceId && old.isServiceSelected == newItem.isServiceSelected
                else if (old is RegistrationSetUpUIModel && newItem is RegistrationSetUpUIModel)
                    old.id == newItem.id
                else if (old is RegistrationStrokeButtonModel && newItem is RegistrationStrokeButtonModel)
                    old.id == newItem.id
                else if (old is RegistrationPhoneNumberUIModel && newItem is RegistrationPhoneNumberUIModel)
                    old.id == newItem.id
                else if (old is RegistrationOTPUIModel && newItem is RegistrationOTPUIModel)
                    old.id == newItem.id
                else if (old is RegistrationImageUploadModel && newItem is RegistrationImageUploadModel)
                    old.id == newItem.id
                else if (old is PhoneNumberWithFlagUIModel && newItem is PhoneNumberWithFlagUIModel)
                    old.id == newItem.id
                else if (old is RegistrationSelectableFieldModel && newItem is RegistrationSelectableFieldModel)
                    old.id == newItem.id
                else if (old is ItemRVUIModel && newItem is ItemRVUIModel)
                    old.id == newItem.id
                else if (old is VerifyEmailUIModel && newItem is VerifyEmailUIModel)
                    old.id == newItem.id
                else old is AgreeToTermsAndConditionUIModel && newItem is AgreeToTermsAndConditionUIModel && old.id == newItem.id
            }
        }

        // The cast inside the first operand smart-casts oldItem, so the isSelected comparison
        // needs no second cast. A change in selection counts as a different item.
        8 -> {
            (oldItem as ServiceLocationModel).serviceLocationId == (newItem as ServiceLocationModel).serviceLocationId &&
                    oldItem.isSelected == newItem.isSelected
        }

        // Reward list rows are keyed by id.
        9 -> (oldItem as RewardsListItemModel).id == (newItem as RewardsListItemModel).id

        // The detail text itself is the key, so two rows with identical text are treated as the
        // same row.
        10 -> (oldItem as RewardsDetailItemModel).rewardsDetailText == (newItem as RewardsDetailItemModel).rewardsDetailText

        // Kind 11 keys walkthrough pages by heading only; kind 15 also compares the sub heading.
        11 -> (oldItem as WalkThroughModel).walkThroughHead == (newItem as WalkThroughModel).walkThroughHead

        // Title rows and wish list rows never match each other, even with equal ids.
        12 -> {
            (oldItem as AssignedListItem).let { old ->
                newItem as AssignedListItem
                if (old is TitleItem && newItem is TitleItem) old.id == newItem.id
                else old is WishListItem && newItem is WishListItem && old.id == newItem.id
            }
        }

        // MireVikListModel rows are keyed by rideId.
        13 -> {
            (oldItem as MireVikListModel).rideId == (newItem as MireVikListModel).rideId
        }

        // Every TrustedContactUIModel subtype with a branch is matched by id, including the
        // divider rows.
        14 -> {
            (oldItem as TrustedContactUIModel).let { old ->
                newItem as TrustedContactUIModel
                if (old is TrustedContactTextModel && newItem is TrustedContactTextModel) old.id == newItem.id
                else if (old is TrustedContactItemModel && newItem is TrustedContactItemModel) old.id == newItem.id
                else if (old is TrustedContactTitleDescIconModel && newItem is TrustedContactTitleDescIconModel) old.id == newItem.id
                else old is TrustedContactDividerModel && newItem is TrustedContactDividerModel && old.id == newItem.id
            }
        }

        // Here two pages with the same heading but different sub headings are separate items,
        // unlike in kind 11.
        15 -> (oldItem as WalkThroughModel).walkThroughHead == (newItem as WalkThroughModel).walkThroughHead
                && oldItem.walkThroughSubHead == (newItem).walkThroughSubHead

        // The payment list's text, payment type and button rows are each matched by id within
        // their own subtype.
        16 -> {
            (oldItem as SelectPaymentUIModel).let { old ->
                newItem as SelectPaymentUIModel
                if (old is CommonTextModel && newItem is CommonTextModel)
                    old.id == newItem.id
                else if (old is SelectPaymentType && newItem is SelectPaymentType)
                    old.id == newItem.id
                else old is ButtonModel && newItem is ButtonModel && old.id == newItem.id
            }
        }

        // Cancellation reasons are keyed by cancellationId.
        17 -> (oldItem as CancellationListModel).cancellationId == (newItem as CancellationListModel).cancellationId

        // Each of the four incentive subtypes is compared by id only against the same subtype.
        18 -> {
            (oldItem as IncentiveModel).let { old ->
                newItem as IncentiveModel
                if (old is IncentiveTopUIModel && newItem is IncentiveTopUIModel)
                    old.id == newItem.id
                else if (old is IncentiveTotalAmountModel && newItem is IncentiveTotalAmountModel)
                    old.id == newItem.id
                else if (old is IconWithTitleModel && newItem is IconWithTitleModel)
                    old.id == newItem.id
                else old is IncentiveInfoModel && newItem is IncentiveInfoModel && old.id == newItem.id

            }
        }

        // Safety text, option and banner rows match only within their own subtype.
        19 -> {
            (oldItem as SafetyUIModel).let { old ->
                newItem as SafetyUIModel
                if (old is SafetyCommonTextUIModel && newItem is SafetyCommonTextUIModel)
                    old.id == newItem.id
                else if (old is SafetyOptionsUIModel && newItem is SafetyOptionsUIModel)
                    old.id == newItem.id
                else old is SafetyBannerUIModel && newItem is SafetyBannerUIModel && old.id == newItem.id

            }
        }

        // Chat entries are keyed by uniqueKey rather than by an id field.
        20 -> (oldItem as RideChatUIModel).uniqueKey == (newItem as RideChatUIModel).uniqueKey
        21 -> (oldItem as SmartReplyModel).id == (newItem as SmartReplyModel).id
        // Banners are keyed by their hexCode, so two banners that share a code are treated as one
        // row.
        22 -> (oldItem as BannerItemModel).hexCode == (newItem as BannerItemModel).hexCode
        // Notifications are keyed by title, so two notifications with the same title count as the
        // same item.
        23 -> (oldItem as NotificationModel).title == (newItem as NotificationModel).title
        24 -> (oldItem as ProfileItemModel).id == (newItem as ProfileItemModel).id
        25 -> (oldItem as SensitivePermissionModel).id == (newItem as SensitivePermissionModel).id
        26 -> {
            (oldItem as BottomSheetItemUiModel).let { old ->
                newItem as BottomSheetItemUiModel
                // Guard conditions require newItem to be the same subtype as old. The explicit
                // else returns false for mixed or unlisted subtypes.
                when (old) {
                    is CommonTextViewUIModel if newItem is CommonTextViewUIModel -> old.id == newItem.id
                    is TitleDescIconUIModel if newItem is TitleDescIconUIModel -> old.id == newItem.id
                    else -> false
                }
            }
        }

        // Tooltip text rows are keyed by id.
        27 -> (oldItem as ToolTipCommonTextModel).id == (newItem as ToolTipCommonTextModel).id
        // Selectable trusted contacts are keyed by id. The else branch below keys users by userId.
        28 -> (oldItem as TrustedContactSelectModel).id == (newItem as TrustedContactSelectModel).id
        else -> (oldItem as UserSelectModel).userId == (newItem as UserSelectModel).userId
    }

    /**
     * The as casts bind tighter than ==, so each branch compares the two casted values with
     * equals. If a model does not override equals, a fresh instance holding the same data counts
     * as changed and its row is rebound.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when (kind) {
        // For sealed bases such as OpportunitiesUIModel, equals runs on the actual subtype reached
        // through the cast.
        0 -> oldItem as OpportunitiesUIModel == newItem as OpportunitiesUIModel
        1 -> oldItem as RideRequestUIModel == newItem as RideRequestUIModel
        2 -> oldItem as InviteEarnHistoryListModel == newItem as InviteEarnHistoryListModel
        3 -> oldItem as PermissionUIModel == newItem as PermissionUIModel
        4 -> oldItem as ListItemModel == newItem as ListItemModel
        5 -> oldItem as ProfileItemsUIModel == newItem as ProfileItemsUIModel
        6 -> oldItem as PdfImageModel == newItem as PdfImageModel
        7 -> oldItem as RegistrationAdapterUIModel == newItem as RegistrationAdapterUIModel
        // isSelected is already part of identity for this kind, so contents differ only through
        // other fields.
        8 -> oldItem as ServiceLocationModel == newItem as ServiceLocationModel
        9 -> oldItem as RewardsListItemModel == newItem as RewardsListItemModel
        10 -> oldItem as RewardsDetailItemModel == newItem as RewardsDetailItemModel
        // Kinds 11 and 15 share the same content check and differ only in how identity is decided.
        11 -> oldItem as WalkThroughModel == (newItem as WalkThroughModel)
        12 -> oldItem as AssignedListItem == (newItem as AssignedListItem)
        13 -> oldItem as MireVikListModel == (newItem as MireVikListModel)
        14 -> oldItem as TrustedContactUIModel == (newItem as TrustedContactUIModel)
        15 -> oldItem as WalkThroughModel == newItem as WalkThroughModel
        16 -> oldItem as SelectPaymentUIModel == newItem as SelectPaymentUIModel
        17 -> oldItem as CancellationListModel == newItem as CancellationListModel
        18 -> oldItem as IncentiveModel == newItem as IncentiveModel
        19 -> oldItem as SafetyUIModel == newItem as SafetyUIModel
        20 -> oldItem as RideChatUIModel == newItem as RideChatUIModel
        21 -> oldItem as SmartReplyModel == newItem as SmartReplyModel
        22 -> (oldItem as BannerItemModel) == newItem as BannerItemModel
        23 -> oldItem as NotificationModel == newItem as NotificationModel
        24 -> oldItem as ProfileItemModel == newItem as ProfileItemModel
        25 -> oldItem as SensitivePermissionModel == newItem as SensitivePermissionModel
        // This is the base BottomSheetItemUiModel from kind 26, not the profile section header
        // alias.
        26 -> oldItem as BottomSheetItemUiModel == newItem as BottomSheetItemUiModel
        27 -> oldItem as ToolTipCommonTextModel == newItem as ToolTipCommonTextModel
        28 -> oldItem as TrustedContactSelectModel == newItem as TrustedContactSelectModel
        else -> oldItem as UserSelectModel == newItem as UserSelectModel
    }

    /**
     * Exposed as a static method through JvmStatic, so Java callers can call it on the class
     * directly.
     */
    companion object {
        /** Empties a paged list and the adapter showing it (a list's first page starts afresh). */
        @JvmStatic
        fun clean(items: ArrayList<Any>, adapter: androidx.recyclerview.widget.ListAdapter<Any, *>) {
            // The caller's backing list is emptied first, so the next page of data is added to an
            // empty list.
            items.clear()
            // A new empty list is submitted because ListAdapter ignores a submitList call with the
            // instance it already holds, and the cleared items list may be that instance.
            adapter.submitList(ArrayList())
        }
    }
}
