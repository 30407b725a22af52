/*
 * Tells Dagger which concrete repository class to hand out whenever code asks for one of the
 * domain or premium repository interfaces. Each abstract function is a @Binds declaration: its
 * parameter type is the implementation Dagger constructs, and its return type is the interface it
 * is exposed as, so callers depend only on the interface. Every binding is also marked @Singleton,
 * so a component with that scope creates each implementation once and gives the same instance to
 * every injection site.
 */
package com.example.fuzoncomposesmartswitch.di

import com.example.fuzoncomposesmartswitch.data.repository.DashboardRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.FileRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.HistoryRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.LanguageRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.OnBoardingRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.ReceiverProgressImplementation
import com.example.fuzoncomposesmartswitch.data.repository.ReceiverRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.ReceiverSuccessRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.SenderProgressRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.SenderRepositoryImplementation
import com.example.fuzoncomposesmartswitch.data.repository.SenderSuccessRepositoryImplementation
import com.example.fuzoncomposesmartswitch.domain.repository.DashboardRepository
import com.example.fuzoncomposesmartswitch.domain.repository.FileRepository
import com.example.fuzoncomposesmartswitch.domain.repository.HistoryRepository
import com.example.fuzoncomposesmartswitch.domain.repository.LanguageRepository
import com.example.fuzoncomposesmartswitch.domain.repository.OnBoardingRepository
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverProgRepository
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverSuccessRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderProgressRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderSuccessRepository
import com.example.fuzoncomposesmartswitch.premium.repository.PremiumRepository
import com.example.fuzoncomposesmartswitch.premium.repository.PremiumRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AppModule {

    @Binds
    @Singleton
    abstract fun bindLanguageRepository(
        languageRepositoryImpl: LanguageRepositoryImplementation
    ): LanguageRepository

    @Binds
    @Singleton
    abstract fun bindOnboardingRepository(
        onboardingRepositoryImpl: OnBoardingRepositoryImplementation
    ): OnBoardingRepository

    @Binds
    @Singleton
    abstract fun bindDashboardRepository(dashboardRepositoryImpl: DashboardRepositoryImplementation): DashboardRepository

    @Binds
    @Singleton
    abstract fun bindHistoryRepository(
        historyRepositoryImpl: HistoryRepositoryImplementation
    ): HistoryRepository

    @Binds
    @Singleton
    abstract fun bindFileRepository(fileRepositoryImpl: FileRepositoryImplementation): FileRepository

    @Binds
    @Singleton
    abstract fun bindPremiumRepository(premiumRepositoryImpl: PremiumRepositoryImpl): PremiumRepository


    /**
     * Dagger ignores function names such as bindSendFileRepository; only the parameter and return
     * types decide the binding, so renaming a function changes nothing at injection sites.
     */
    @Binds @Singleton
    abstract fun bindSendFileRepository(
        senderRepositoryImplementation: SenderRepositoryImplementation
    ): SenderRepository

    @Binds @Singleton
    abstract fun bindReceiverFileRepository(
        receiverRepositoryImplementation: ReceiverRepositoryImplementation
    ): ReceiverRepository

    @Binds @Singleton
    abstract fun bindSenderProgressRepository(
        impl: SenderProgressRepositoryImplementation
    ): SenderProgressRepository

    /**
     * The interface is ReceiverProgRepository while the implementation is
     * ReceiverProgressImplementation, so callers must request ReceiverProgRepository to receive
     * this instance.
     */
    @Binds @Singleton
    abstract fun bindReceiverProgressRepository(
        receiverProgressRepoImpl: ReceiverProgressImplementation
    ): ReceiverProgRepository

    @Binds @Singleton
    abstract fun bindSenderSuccessRepository(
        senderSuccessRepositoryImpl: SenderSuccessRepositoryImplementation
    ): SenderSuccessRepository

    @Binds @Singleton
    abstract fun bindReceiverSuccessRepository(
        receiverSuccessRepositoryImpl: ReceiverSuccessRepositoryImplementation
    ): ReceiverSuccessRepository

}
