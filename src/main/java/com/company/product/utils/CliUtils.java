/*
 * Turns state, status and job-run values into localized display text. Each method picks a message
 * key from its inputs and resolves it through Lang.get, passing counts or a formatted percentage
 * as arguments where the message needs them. getCurrentRunStatusDescription builds on
 * getRunStateDescription for every state except RUNNING. pluralize adds an English suffix only
 * under the US locale.
 */
package com.company.product.utils;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.services.core.annotations.Nullable;
import com.company.product.services.i18n.Lang;

public class CliUtils
{
    /**
     * A null state throws NullPointerException at the switch. Any constant not listed falls to the
     * common not-available text.
     */
    public static String getItemStateDescription( final ApiConstants.STATE state )
    {
        switch( state )
        {
            case OK :
                return Lang.get( "common.state.ok" );

            case WARNING :
                return Lang.get( "common.state.warn" );

            case INACCESSIBLE :
                return Lang.get( "common.state.inaccessible" );

            case ERROR :
                return Lang.get( "common.state.error" );

            default :
                return Lang.get( "common.na" );
        } // switch
    }

    /**
     * Same pattern as getItemStateDescription: only NONE and UPDATING have their own text, and a
     * null status throws at the switch.
     */
    public static String getItemStatusDescription( final ApiConstants.DISCOVERY_ITEM_STATUS status )
    {
        switch( status )
        {
            case NONE :
                return Lang.get( "common.status.none" );

            case UPDATING :
                return Lang.get( "common.status.updating" );

            default :
                return Lang.get( "common.na" );
        } // switch
    }

    public static String getRunStateDescription( final boolean enabled, @Nullable JobInfoDto.STATE runState )
    {
        String key;
        // Disabled is checked first, so a disabled job reads as disabled whatever its run state. A
        // null run state gets its own key here instead of reaching the switch, which would throw
        // on null.
        if( !enabled )
            key = "service.rendering.run.state.disabled";
        else if( runState == null )
            key = "service.rendering.run.state.null";
        else
        {
            switch( runState )
            {
                case RUNNING :
                    key = "service.rendering.run.state.running";
                    break;

                case STOPPED :
                    key = "service.rendering.run.state.stopped";
                    break;

                case FAILED :
                    key = "service.rendering.run.state.failed";
                    break;

                case WAITING_DEMAND :
                    key = "service.rendering.run.state.demand";
                    break;

                case WAITING_SCHEDULE :
                    key = "service.rendering.run.state.scheduled";
                    break;

                case OK :
                    key = "service.rendering.run.state.success";
                    break;

                case SKIPPED :
                    key = "service.rendering.run.state.skipped";
                    break;

                default :
                    key = "service.rendering.run.state.unknown";
                    break;
            } // switch
        } // if
        return Lang.get( key );
    }

    public static String getCurrentRunStatusDescription( final JobInfoDto.STATE crState, final int crProgress, final boolean enabled )
    {
        final String crStatus;
        // Calling equals on the constant keeps a null crState from throwing; it then goes to
        // getRunStateDescription. RUNNING is tested before enabled, so a running job shows its
        // progress even when disabled; for example, a crProgress of 40 is passed through
        // RenderingUtils.percentToStr as the message argument.
        if( JobInfoDto.STATE.RUNNING.equals( crState ) )
            crStatus = Lang.get( "service.rendering.running", RenderingUtils.percentToStr( crProgress ) );
        else
            crStatus = getRunStateDescription( enabled, crState );
        return crStatus;
    }

    public static String getLastRunStatusDescription( final boolean hasLastRun, final JobInfoDto.STATE lrState, final int lrVmOk, final int lrVmStopped,
                                                      final int lrVmFailed, final int lrVmSkipped )
    {
        final String lrStatus;
        if( !hasLastRun )
            lrStatus = Lang.get( "service.rendering.no.runs" );
        else
        {
            // Reached only when hasLastRun is true, and a null lrState throws here. The running
            // and both waiting states all map to the success text.
            switch( lrState )
            {
                case OK :
                case RUNNING :
                case WAITING_DEMAND :
                case WAITING_SCHEDULE :
                    lrStatus = Lang.get( "service.rendering.success" );
                    break;

                case STOPPED :
                    // Counts are passed as ok, failed, stopped, skipped, which is not the
                    // parameter order, so the message placeholders must follow this order. The
                    // FAILED and SKIPPED messages use the same order.
                    lrStatus = Lang.get( "service.rendering.stopped", lrVmOk, lrVmFailed, lrVmStopped, lrVmSkipped );
                    break;

                case FAILED :
                    lrStatus = Lang.get( "service.rendering.failed", lrVmOk, lrVmFailed, lrVmStopped, lrVmSkipped );
                    break;

                case SKIPPED :
                    lrStatus = Lang.get( "service.rendering.skipped", lrVmOk, lrVmFailed, lrVmStopped, lrVmSkipped );
                    break;

                default :
                    lrStatus = Lang.get( "common.na" );
                    break;
            } // switch
        } // if
        return lrStatus;
    }

    public static String pluralize( String word, int num, boolean es )
    {
        // A suffix is added only when num is not 1 and the default locale is the US locale; es
        // selects "es" over "s". Under the US locale, ("box", 2, true) gives "boxes", ("file", 0,
        // false) gives "files" and ("file", 1, false) stays "file". Under any other locale the
        // word comes back unchanged.
        return es ? word + ( ( num != 1 && Lang.US_LOCALE.equals( Lang.getDefaultLocale() ) ) ? "es" : "" ) : word +
                ( ( num != 1 && Lang.US_LOCALE.equals( Lang.getDefaultLocale() ) ) ? "s" : "" );
    }
}
