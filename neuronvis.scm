;; The NeuronVis window, loaded by NeuronModel.main (Kawa's Scheme).
(import (class javax.swing JFrame JPanel JLabel JButton JComboBox JTextField JScrollPane ImageIcon)
        (class java.awt BorderLayout Color)
        (class java.awt.image BufferedImage)
        (class fendavik NeuronModel))

;; the plot is 1296 x 1296 from (0,0); the key and the title stand to its right
(define image ::BufferedImage (BufferedImage 1700 1296 BufferedImage:TYPE_INT_RGB))
(define g (image:createGraphics))
(define picture ::JLabel (JLabel (ImageIcon (as java.awt.Image image))))
(define status ::JLabel (JLabel "choose a query, then Load and Redraw"))

(define chooser ::JComboBox
  (JComboBox (String[] "DutyCycle" "DutyCycleClusters" "DutyCycleClusters2" "DutyCycleLength"
                       "DutyCycleSPS" "NumMax" "PeriodLength" "PeriodLengthAll"
                       "Potential" "PotentialOnly" "SpikesPerSecond")))
(chooser:setSelectedIndex 10) ; SpikesPerSecond, as main sets it
(chooser:addActionListener
 (lambda (e)
   (set! NeuronModel:nQ
         (*:newInstance (java.lang.Class:forName (string-append "fendavik." (chooser:getSelectedItem)))))))

;; eight digits: the first four name the neurons of x, the last four those of y
(define axes ::JTextField (JTextField "01234567" 8))
(define (read-axes)
  (let ((s ::String (axes:getText)))
    (do ((i 0 (+ i 1))) ((= i 8))
      (set! (NeuronModel:p i) (java.lang.Character:digit (s:charAt i) 10)))))

;; ds[0..7] and x0
(define shade ::JTextField (JTextField "1 0 0 0 0 0 0 0 -3" 14))

(define controls ::JPanel (JPanel))
(controls:add chooser)
;; each button does its action, then shows the picture again
(define (button label ::String action)
  (let ((b ::JButton (JButton label)))
    (b:addActionListener (lambda (e) (action) (picture:repaint)))
    (controls:add b)))
(button "Load" (lambda () (NeuronModel:readDB status)))
(button "Redraw"
        (lambda ()
          (read-axes)
          (NeuronModel:redrawDB g status)
          (NeuronModel:drawKey g)
          (NeuronModel:drawTitle g 1321 700)))
(controls:add (JLabel "axes"))
(controls:add axes)
(button "Grid" (lambda () (read-axes) (NeuronModel:drawGrid g)))
(controls:add shade)
(button "Highlight"
        (lambda ()
          (read-axes)
          (let ((parts ::String[] (((shade:getText):trim):split "\\s+"))
                (ds (double[] length: 8)))
            (do ((i 0 (+ i 1))) ((= i 8))
              (set! (ds i) (java.lang.Double:parseDouble (parts i))))
            (NeuronModel:highlightLinear g ds (java.lang.Double:parseDouble (parts 8))
                                         (Color 1.0 0.0 0.0 0.4) status))))

(define frame ::JFrame (JFrame "NeuronVis"))
(frame:setDefaultCloseOperation JFrame:EXIT_ON_CLOSE)
(frame:add controls BorderLayout:NORTH)
(frame:add (JScrollPane picture) BorderLayout:CENTER)
(frame:add status BorderLayout:SOUTH)
(frame:setSize 1200 900)
(frame:setVisible #t)
